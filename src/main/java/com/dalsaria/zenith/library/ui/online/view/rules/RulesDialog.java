package com.dalsaria.zenith.library.ui.online.view.rules;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dalsaria.zenith.library.R;

/**
 * The rules of the live game.
 */
public class RulesDialog extends Dialog {
    public RulesDialog(Context context) {
        super(context, R.style.ZenithDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_dialog_rules);
        findViewById(R.id.dialog_zenith_rules_confirm_btn).setOnClickListener(v -> dismiss());
    }
}
