package com.dalsaria.zenith.library.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.bll.session.SessionManager;
import com.dalsaria.zenith.library.ui.account.LoginRouter;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.dashboard.ZenithDashBoardActivity;

/**
 * The quiz game's first screen: after a moment it opens the dashboard for a signed-in user and
 * the sign-in otherwise, and closes.
 */
public class ZenithSplashActivity extends BaseActivity {
    private static final long SPLASH_TIME = 1500;
    private final Runnable route = this::route;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_activity_splash);
        getWindow().getDecorView().postDelayed(route, SPLASH_TIME);
    }

    private void route() {
        if (SessionManager.getInstance().getCurrentUser().isLogin()) {
            startActivity(new Intent(this, ZenithDashBoardActivity.class));
        } else {
            LoginRouter.toLogin(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().removeCallbacks(route);
    }
}
