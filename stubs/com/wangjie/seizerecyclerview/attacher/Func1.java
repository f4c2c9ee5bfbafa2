/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): the function that gives an
 * item its view type.
 */
package com.wangjie.seizerecyclerview.attacher;

public interface Func1<T, R> {
    R call(T t);
}
