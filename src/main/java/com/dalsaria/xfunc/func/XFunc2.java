package com.dalsaria.xfunc.func;

/**
 * An action on two arguments, with no result.
 */
public interface XFunc2<T1, T2> {
    void call(T1 t1, T2 t2);
}
