package com.dalsaria.xfunc.func;

/**
 * An action on one argument, with no result.
 */
public interface XFunc1<T> {
    void call(T t);
}
