/*
 * Runs a callback on a value only when a test on that value passes, with a shortcut whose test is
 * a null check.
 */
package com.dalsaria.xfunc.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc1R;

public class Usage {

    public static <T> void _callIfNotNull(@Nullable T t, @NonNull XFunc1<T> setFunc) {
        _callCondition(t, new XFunc1R<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        }, setFunc);
    }

    /**
     * The condition sees the same value that is later passed to callFunc, and callFunc runs at
     * most once.
     */
    public static <T> void _callCondition(T t, @NonNull XFunc1R<T, Boolean> condition, @NonNull XFunc1<T> callFunc) {
        if (condition.call(t)) {
            callFunc.call(t);
        }
    }

}
