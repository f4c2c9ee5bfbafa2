package com.dalsaria.zenith.library.ui.account;

import android.content.Context;

/**
 * Opens the WeChat sign-in.
 */
public final class LoginRouter {
    private LoginRouter() {
    }

    public static void toLogin(Context context) {
        ZenithMobileLoginActivity.start(context, 0, null);
    }

    public static void start(Context context) {
        toLogin(context);
    }
}
