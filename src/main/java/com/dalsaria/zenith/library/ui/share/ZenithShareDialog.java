package com.dalsaria.zenith.library.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;

/**
 * The user's invite code, to pass on to friends.
 */
public final class ZenithShareDialog {
    private ZenithShareDialog() {
    }

    public static Dialog show(Context context, ZenithUser user) {
        Dialog dialog = new Dialog(context, R.style.ZenithDialog);
        dialog.setContentView(R.layout.zenith_dialog_share);
        ((TextView) dialog.findViewById(R.id.dialog_zenith_share_code_tv)).setText(user.getInvitecode());
        dialog.show();
        return dialog;
    }
}
