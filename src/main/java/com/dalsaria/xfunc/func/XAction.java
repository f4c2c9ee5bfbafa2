package com.dalsaria.xfunc.func;

/**
 * An action with no argument that may throw.
 */
public interface XAction {
    void call() throws Throwable;
}
