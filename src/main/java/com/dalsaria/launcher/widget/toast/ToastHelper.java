package com.dalsaria.launcher.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalsaria.library.utils.Utils;

/**
 * Short toasts from any thread.
 */
public class ToastHelper {
    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }
}
