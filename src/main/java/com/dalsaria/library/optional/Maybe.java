package com.dalsaria.library.optional;

import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc1R;

/**
 * A value that may be null. Each step runs only while there is a value.
 */
public final class Maybe<T> {
    private final T value;

    private Maybe(T value) {
        this.value = value;
    }

    public static <T> Maybe<T> of(T value) {
        return new Maybe<>(value);
    }

    public void ifPresent(XFunc1<T> action) {
        if (value != null) {
            action.call(value);
        }
    }

    /**
     * Maps the value, then hands the result to action when both are non-null.
     */
    public <R> void apply(XFunc1R<T, R> mapper, XFunc1<R> action) {
        if (value != null) {
            R result = mapper.call(value);
            if (result != null) {
                action.call(result);
            }
        }
    }
}
