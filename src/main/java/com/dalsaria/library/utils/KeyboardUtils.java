/*
 * Hides the soft keyboard for the window that holds the given view. It gets the system
 * InputMethodManager from the Utils context and returns quietly when that service is missing.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private static int inputFlags = 0;

    public static void hideKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) Utils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
