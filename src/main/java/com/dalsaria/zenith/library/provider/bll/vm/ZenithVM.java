/*
 * Wraps one model object of any type so that view-layer code can carry it as a single Serializable
 * value.
 */
package com.dalsaria.zenith.library.provider.bll.vm;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ZenithVM<T> implements Serializable {

    private T model;

    public ZenithVM(@NonNull T model) {
        this.model = model;
    }

    @NonNull
    public T getModel() {
        return model;
    }
}
