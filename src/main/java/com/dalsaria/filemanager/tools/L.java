package com.dalsaria.filemanager.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The old file manager's log and toasts; debug lines are written while isDebug is on.
 */
public class L {
    private static final String TAG = "FileManager";
    public static boolean isDebug = false;

    public static void Debug(String msg) {
        Debug(TAG, msg);
    }

    public static void Debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        Debug(tag, msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
