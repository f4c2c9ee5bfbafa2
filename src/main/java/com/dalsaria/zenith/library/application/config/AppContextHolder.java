package com.dalsaria.zenith.library.application.config;

import com.dalsaria.zenith.library.application.action.ZenithBroadcastActions;

public final class AppContextHolder {
    private AppContextHolder() {
    }

    /**
     * The action the WeChat sign-in result is broadcast under (ZenithManager.dispatch).
     */
    public static String getAction() {
        return ZenithBroadcastActions.wechatAuthAction();
    }
}
