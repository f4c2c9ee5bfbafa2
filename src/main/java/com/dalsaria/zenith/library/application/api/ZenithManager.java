/*
 * Static entry points for the host app: starting the splash screen, passing on WeChat login
 * results, and setting the WeChat app id. dispatch sends its result as a broadcast through
 * ZenithApplication.instance, so the application must already be created.
 */
package com.dalsaria.zenith.library.application.api;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.application.action.ZenithBroadcastActions;
import com.dalsaria.zenith.library.ui.splash.ZenithSplashActivity;
import com.dalsaria.zenith.library.wechat.WechatApiHelper;
import com.dalsaria.zenith.library.wechat.ZenithWechatAuthEntry;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class ZenithManager {
    /**
     * 启动Zenith
     *
     * @param context Context
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ZenithSplashActivity.class));
    }

    /**
     * 接收微信授权回调
     *
     * @param resp SendAuth.Resp
     */
    public static void dispatch(SendAuth.Resp resp) {
        // The response's state and code are wrapped in a ZenithWechatAuthEntry and attached under
        // a fixed extra key for receivers of the WeChat auth action.
        Intent intent = new Intent(ZenithBroadcastActions.wechatAuthAction());
        intent.putExtra("ACTION_WECHAT_AUTH_PARAM_ENTRY", new ZenithWechatAuthEntry(resp.state, resp.code));
        ZenithApplication.instance.sendBroadcast(intent);
    }

    /**
     * 初始化微信AppId
     *
     * @param wxAppId 微信appId
     */
    public static void initializeWXAppId(String wxAppId) {
        WechatApiHelper.setAppId(wxAppId);
    }
}
