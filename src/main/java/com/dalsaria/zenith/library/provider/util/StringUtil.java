package com.dalsaria.zenith.library.provider.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }
}
