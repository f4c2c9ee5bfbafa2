package com.dalsaria.zenith.library.ui.share.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.haqu.thirdparty.agent.social.SocialAgent;
import com.dalsaria.haqu.thirdparty.agent.social.listener.CommonShareListener;
import com.dalsaria.haqu.thirdparty.agent.social.model.CommonShareInfo;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.ui.account.ZenithMobileLoginActivity;
import com.dalsaria.zenith.library.ui.base.BaseActivity;

/**
 * On a touch device, shares the given link to WeChat and closes.
 */
public class ZenithMobileShareActivity extends BaseActivity implements CommonShareListener {

    public static void start(Context context, String shareUrl) {
        Intent intent = new Intent(context, ZenithMobileShareActivity.class);
        intent.putExtra("EXTRA_SHARE_URL", shareUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getString(R.string.zenith_app_name);
        CommonShareInfo shareInfo = new CommonShareInfo(appName, getIntent().getStringExtra("EXTRA_SHARE_URL"), null, appName);
        SocialAgent.with(this).share(1, ZenithMobileLoginActivity.getPlatformId(1), shareInfo, this);
    }

    @Override
    public void onResult() {
        finish();
    }

    @Override
    public void onError() {
        showToast("分享失败");
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
