package com.dalsaria.zenith.library.application.action;

import com.dalsaria.zenith.library.application.ZenithApplication;

/**
 * Broadcast actions of the quiz game, scoped to the host package.
 */
public final class ZenithBroadcastActions {
    private ZenithBroadcastActions() {
    }

    /**
     * Carries a WeChat sign-in code to the login screen.
     */
    public static String wechatAuthAction() {
        return ZenithApplication.instance.getPackageName() + ".zenith.ACTION_WECHAT_AUTH";
    }
}
