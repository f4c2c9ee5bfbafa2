package com.dalsaria.launcher.bll.vm;

/**
 * A list item's data as a screen shows it.
 */
public class BaseViewModel<T> {
    private final T model;

    public BaseViewModel(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
