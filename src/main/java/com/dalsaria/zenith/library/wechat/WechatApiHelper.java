package com.dalsaria.zenith.library.wechat;

import android.content.Intent;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat SDK as the quiz game uses it: sign-in requests and their answers.
 */
public class WechatApiHelper {
    private static String appId = "YOUR_WECHAT_APP_ID";
    private static WechatApiHelper instance;
    private IWXAPI api;

    public static void setAppId(String wxAppId) {
        appId = wxAppId;
    }

    public static synchronized WechatApiHelper getInstance() {
        if (instance == null) {
            instance = new WechatApiHelper();
        }
        return instance;
    }

    private IWXAPI api() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ZenithApplication.instance, appId, true);
        }
        return api;
    }

    public void register() {
        api().registerApp(appId);
    }

    /**
     * Gets the SDK ready to take an intent from WeChat.
     */
    public void prepare() {
        register();
    }

    /**
     * WeChat is installed and new enough to sign in.
     */
    public boolean isSupported() {
        return api().isWXAppInstalled() && api().getWXAppSupportAPI() > 0;
    }

    /**
     * Asks WeChat to sign the user in; the answer comes back to ZenithBaseWXEntryActivity.
     */
    public void sendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zenith_" + System.currentTimeMillis();
        api().sendReq(req);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api().handleIntent(intent, handler);
    }

    public void unregister() {
        if (api != null) {
            api.unregisterApp();
        }
    }

    public void destroy() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    public void release() {
        destroy();
    }
}
