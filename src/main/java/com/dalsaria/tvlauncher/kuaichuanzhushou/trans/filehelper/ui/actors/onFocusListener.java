/*
 * Single-method callback that reports a change in focus state as a boolean.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

/**
 * 焦点事件回调监听
 */

public interface onFocusListener {
    void onFocus(boolean isfocused);
}
