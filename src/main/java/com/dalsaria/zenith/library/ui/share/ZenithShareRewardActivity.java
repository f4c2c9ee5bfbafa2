package com.dalsaria.zenith.library.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.bll.session.SessionManager;
import com.dalsaria.zenith.library.ui.base.BaseActivity;

/**
 * How revive cards are earned: friends who enter the user's invite code.
 */
public class ZenithShareRewardActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZenithShareRewardActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_activity_share_reward);
        TextView codeText = findViewById(R.id.activity_zenith_share_reward_code_tv);
        codeText.setText(SessionManager.getInstance().getCurrentUser().getInvitecode());
    }
}
