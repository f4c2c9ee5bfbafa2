package com.dalsaria.zenith.library.control.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key events of a zenith control, after its key sound; true consumes the key.
 */
public interface ZenithKeyListener {
    boolean onZenithKey(View v, int keyCode, KeyEvent event);
}
