package com.dalsaria.zenith.library.ui.dashboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.provider.util.StringUtil;

/**
 * Asks before leaving the quiz game; the background comes from the main configuration.
 */
public class ZenithExitDialog extends Dialog {
    private final String background;
    private OnExitDialogListener listener;

    public static ZenithExitDialog show(Context context, String background) {
        ZenithExitDialog dialog = new ZenithExitDialog(context, background);
        dialog.show();
        return dialog;
    }

    public ZenithExitDialog(Context context, String background) {
        super(context, R.style.ZenithDialog);
        this.background = background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_dialog_exit);
        ImageView backgroundView = findViewById(R.id.dialog_zenith_exit_bg_iv);
        if (!StringUtil.isEmpty(background)) {
            Glide.with(getContext()).load(background).into(backgroundView);
        }
        XZenithButton confirmButton = findViewById(R.id.dialog_zenith_exit_confirm_btn);
        XZenithButton cancelButton = findViewById(R.id.dialog_zenith_exit_cancel_btn);
        ViewCompat.setBackground(confirmButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        ViewCompat.setBackground(cancelButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onExitConfirmed();
            }
        });
        cancelButton.setOnClickListener(v -> dismiss());
        cancelButton.requestFocus();
    }

    public ZenithExitDialog setOnExitDialogListener(OnExitDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnExitDialogListener {
        void onExitConfirmed();
    }
}
