package com.dalsaria.zenith.library.control.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * A {@link ZenithKeyListener} named by its key action.
 */
public interface KeyListener extends ZenithKeyListener {
    boolean onKeyAction(View v, int keyCode, KeyEvent event);

    @Override
    default boolean onZenithKey(View v, int keyCode, KeyEvent event) {
        return onKeyAction(v, keyCode, event);
    }
}
