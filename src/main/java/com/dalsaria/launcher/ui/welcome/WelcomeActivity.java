package com.dalsaria.launcher.ui.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.agreement.ui.AgreementActivity;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.tvlauncher.R;

/**
 * Shown instead of the home screen until the privacy agreement is accepted: it asks for the
 * agreement, then opens the home screen. Refusing ends the process, as the home screen does.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_launcher_default_new);
        AgreementManager.getInstance().setErrorPass(true);
        AgreementManager.getInstance().setLocalJson(MainActivity.agreementJson).setLocalHtml("file:///android_asset/local/agreement.html").init(this, ChannelUtil.getChannel(), new AgreementActivity.AgreementClickListener() {
            @Override
            public void onAgree() {
                DeviceInfo2.setEnabled(true);
                MainActivity.start(WelcomeActivity.this);
                finish();
            }

            @Override
            public void onDisAgree() {
                DeviceInfo2.setEnabled(false);
                finish();
                System.exit(0);
            }
        });
    }
}
