package com.dalsaria.yggdrasill.base.base.viewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the file manager's dialogs: by default a dark panel behind the content and the screen
 * dimmed (the "blur") behind the window.
 */
public class BaseYggdrasillDialog extends Dialog {
    private boolean blurBgDisable;
    private boolean useDefaultBG = true;

    public BaseYggdrasillDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setBlurBgDisable(boolean blurBgDisable) {
        this.blurBgDisable = blurBgDisable;
    }

    public void setUseDefaultBG(boolean useDefaultBG) {
        this.useDefaultBG = useDefaultBG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (useDefaultBG) {
            window.setBackgroundDrawable(new ColorDrawable(0xE0202838));
        }
        if (blurBgDisable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.7f);
        }
    }
}
