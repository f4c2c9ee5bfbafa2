package com.dalsaria.zenith.library.application.configuration.locale;

import java.util.Locale;

/**
 * The locale the quiz game formats its numbers with.
 */
public final class LocaleConfiguration {
    private LocaleConfiguration() {
    }

    public static final Value<Locale> LOCALE = () -> Locale.CHINA;

    public interface Value<T> {
        T get();
    }
}
