package com.dalsaria.zenith.library.ui.award.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsaria.zenith.library.R;

/**
 * Shows the customer service QR code to claim a prize with.
 */
public final class CustomAwardNavigator {
    private CustomAwardNavigator() {
    }

    public static void start(Context context, String qrCodeUrl) {
        Dialog dialog = new Dialog(context, R.style.ZenithDialog);
        dialog.setContentView(R.layout.zenith_dialog_custom_award);
        ImageView qrCode = dialog.findViewById(R.id.dialog_zenith_custom_award_qr_iv);
        if (qrCodeUrl != null) {
            Glide.with(context).load(qrCodeUrl).into(qrCode);
        }
        dialog.show();
    }
}
