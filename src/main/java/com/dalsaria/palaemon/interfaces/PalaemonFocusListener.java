/*
 * Lets outside code hear when a view gains or loses focus.
 */
package com.dalsaria.palaemon.interfaces;

import android.view.View;

public interface PalaemonFocusListener {

    /**
     * 焦点回调给外界实现
     */
    void onPalaemonFocusListener(View v, boolean hasFocus);
}
