package com.dalsaria.launcher.ui.main.dialog.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a home dialog from an activity when the home key service can't show it itself:
 * key 1 the blocking dialog, 2 the chooser. It finishes with the dialog.
 */
public class HomeDialogActivity extends Activity {
    private static final String EXTRA_KEY = "key";

    public static void start(Context context, int key) {
        context.startActivity(new Intent(context, HomeDialogActivity.class)
                .putExtra(EXTRA_KEY, key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getIntent().getIntExtra(EXTRA_KEY, 2) == 1
                ? HomeBlockingDialog.create(this) : HomeChooserDialog.create(this);
        dialog.setCancelable(!(dialog instanceof HomeBlockingDialog));
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
