/*
 * Shows short, centered toasts for the viewer, reusing one Toast so that each new message replaces
 * the text of the current one.
 */
package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Viewer委托类默认实现
 */
public class ViewerDelegateDefault extends BaseViewer {

    private Toast toast;

    public ViewerDelegateDefault(Context context) {
        super(context);
    }

    @Override
    public void showToast(String msg) {
        // Does nothing when checkViewer() returns false.
        if (checkViewer()) {
            if (toast == null) {
                toast = Toast.makeText(mContextRef.get(), "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.setText(msg);
            toast.show();
        }
    }

}
