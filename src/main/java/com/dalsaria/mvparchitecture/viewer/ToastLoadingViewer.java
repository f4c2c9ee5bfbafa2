/*
 * Shows toast messages and a progress dialog through the context held by the base class. Each
 * widget is created on first use and reused for later messages, and every public call returns
 * without effect when checkViewer() is false.
 */
package com.dalsaria.mvparchitecture.viewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastLoadingViewer extends BaseViewer {

    private Toast toast;
    private ProgressDialog loadingDialog;

    public ToastLoadingViewer(Context context) {
        super(context);
    }

    @Override
    public void showToast(String msg) {
        if (!checkViewer()) {
            return;
        }
        // The toast is built once, centered and with empty text; later calls only swap its text,
        // so repeated messages reuse one toast.
        if (toast == null) {
            toast = Toast.makeText(mContextRef.get(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(msg);
        toast.show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (!checkViewer()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContextRef.get());
            // Touches outside the dialog don't dismiss it, so it stays until cancelLoadingDialog
            // runs or it is cancelled some other way.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (!checkViewer()) {
            return;
        }
        // Before any dialog exists this does nothing; after cancel the dialog object is kept for
        // the next showLoadingDialog.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

}
