package com.dalsaria.xfunc.func;

/**
 * A function from one argument to a result.
 */
public interface XFunc1R<T, R> {
    R call(T t);
}
