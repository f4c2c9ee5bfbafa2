package com.dalsaria.launcher.ui.main.dialog.home;

import android.content.Context;

import com.dalsaria.launcher.util.LauncherUtils;

/**
 * Shown when the home key is pressed while this launcher is the home: it tells so, and its only
 * button goes back to the home screen (it can't be cancelled with back).
 */
public class HomeBlockingDialog extends HomeChooserDialog {

    public static HomeBlockingDialog create(Context context) {
        return overlay(new HomeBlockingDialog(context), context);
    }

    protected HomeBlockingDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean hasCancel() {
        return false;
    }

    @Override
    protected String getMessage() {
        return "本桌面已是默认桌面，按主页键将回到桌面";
    }

    @Override
    protected String getSureText() {
        return "回到桌面";
    }

    @Override
    protected void onSure() {
        LauncherUtils.backToLauncher(getContext());
    }
}
