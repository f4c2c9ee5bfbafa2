/*
 * Each fragment has at most one progress dialog, created on first use and then reused for every
 * message. The fragment listens for that dialog's dismissal, and subclasses override onDismiss to
 * react to it.
 */
package com.dalsaria.tvlauncher.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment implements DialogInterface.OnDismissListener {
    private ProgressDialog progressDialog;

    public void showDialogMessage(String message) {
        // A null message shows nothing and leaves any open dialog as it is.
        if (message != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage(message);
            progressDialog.show();
            progressDialog.setOnDismissListener(this);
        }
    }

    public void disMissMessageDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


}
