/*
 * Key callback handed the view, key code and event; returns a boolean.
 */
package com.dalsaria.palaemon.interfaces;

import android.view.KeyEvent;
import android.view.View;

/**
 * ClassDesc: Key 监听
 */
public interface PalaemonKeyListener {

    boolean onPalaemonKeyListener(View v, int keyCode, KeyEvent event);
}
