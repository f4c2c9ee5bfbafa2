package com.dalsaria.xfunc.usage;

import com.dalsaria.xfunc.func.XFunc0R;

/**
 * A value built by its factory on the first get() and kept from then on.
 */
public class XLazy<T> {
    private final XFunc0R<T> factory;
    private volatile T value;

    public XLazy(XFunc0R<T> factory) {
        this.factory = factory;
    }

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    value = result = factory.call();
                }
            }
        }
        return result;
    }
}
