package com.dalsaria.yggdrasill.base.base.viewer;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the file manager's screens: a loading dialog while a drive is read. Its items draw
 * their own focus (FileManagerFocusedBgItem), so palaemon's moving frame is off when
 * setPalaemonDisable(true).
 */
public class BaseYggdrasillActivity extends Activity {
    private boolean palaemonDisable;
    private ProgressDialog loadingDialog;

    public void setPalaemonDisable(boolean palaemonDisable) {
        this.palaemonDisable = palaemonDisable;
    }

    public boolean isPalaemonDisable() {
        return palaemonDisable;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在读取...");
        }
        loadingDialog.show();
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        cancelLoadingDialog();
        super.onDestroy();
    }
}
