package com.dalsaria.zenith.library.ui.online.view.report;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;

/**
 * Tells the player that this game can only be watched, with the revive cards left.
 */
public class ZenithReportDialog extends Dialog {
    private final ZenithUser user;

    public ZenithReportDialog(Context context, @NonNull ZenithUser user) {
        super(context, R.style.ZenithDialog);
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_dialog_report);
        ((TextView) findViewById(R.id.dialog_zenith_report_name_tv)).setText(user.isLogin() ? user.getNickname() : "请登录");
        ((TextView) findViewById(R.id.dialog_zenith_report_card_tv)).setText("复活卡 " + user.getCard());
        findViewById(R.id.dialog_zenith_report_confirm_btn).setOnClickListener(v -> dismiss());
    }
}
