/*
 * Shows short text messages through one reused Toast, held by a lazily created singleton; init
 * must supply a Context before showToast does anything.
 */
package com.dalsaria.yggdrasill.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class FileManagerToastUtil {

    private static FileManagerToastUtil toastUtil;
    private static Context context;
    private Toast toast;

    public static void init(Context context) {
        FileManagerToastUtil.context = context;
    }

    public static FileManagerToastUtil getInstance() {

        if (toastUtil == null) {
            toastUtil = new FileManagerToastUtil();
        }
        return toastUtil;
    }

    @SuppressLint("ShowToast")
    public void showToast(String text) {
        // Without an earlier init, the call only logs an error and shows nothing.
        if (context == null) {
            Log.e("FileManagerApplication", "context == null");
            return;
        }
        // The Toast is created once and then reused, so setText replaces the text of the current
        // toast instead of queueing new ones.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }

}
