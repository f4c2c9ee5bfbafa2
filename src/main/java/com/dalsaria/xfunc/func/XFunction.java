package com.dalsaria.xfunc.func;

/**
 * A function with no argument that returns a result and may throw.
 */
public interface XFunction<R> {
    R call() throws Throwable;
}
