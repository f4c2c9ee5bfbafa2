package com.dalsaria.xfunc.func;

/**
 * An action on one argument that may throw.
 */
public interface XAction1<T> {
    void call(T t) throws Throwable;
}
