package com.dalsaria.launcher.ui.main.dialog.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

/**
 * Shown when the home key is pressed while another launcher is the default home: it offers the
 * system's home settings, where this launcher can be made the default.
 */
public class HomeChooserDialog extends Dialog {

    public static HomeChooserDialog create(Context context) {
        return overlay(new HomeChooserDialog(context), context);
    }

    /**
     * Outside an activity (the home key service) the dialog needs an overlay window.
     */
    static <D extends Dialog> D overlay(D dialog, Context context) {
        if (!(context instanceof Activity) && dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        return dialog;
    }

    protected HomeChooserDialog(Context context) {
        super(context, R.style.DialogBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home);
        ((TextView) findViewById(R.id.dialog_home_message)).setText(getMessage());
        TextView sure = findViewById(R.id.dialog_home_sure);
        sure.setText(getSureText());
        sure.setOnClickListener(v -> {
            onSure();
            dismiss();
        });
        View cancel = findViewById(R.id.dialog_home_cancel);
        cancel.setVisibility(hasCancel() ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        sure.requestFocus();
    }

    protected boolean hasCancel() {
        return true;
    }

    protected String getMessage() {
        return "当前默认桌面不是本桌面，是否前往设置默认桌面？";
    }

    protected String getSureText() {
        return "去设置";
    }

    protected void onSure() {
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            getContext().startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
