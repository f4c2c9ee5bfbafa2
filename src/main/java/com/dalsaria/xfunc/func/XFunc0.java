package com.dalsaria.xfunc.func;

/**
 * An action with no argument and no result.
 */
public interface XFunc0 {
    void call();
}
