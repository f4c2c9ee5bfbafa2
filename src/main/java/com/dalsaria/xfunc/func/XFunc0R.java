package com.dalsaria.xfunc.func;

/**
 * A function with no argument that returns a result.
 */
public interface XFunc0R<R> {
    R call();
}
