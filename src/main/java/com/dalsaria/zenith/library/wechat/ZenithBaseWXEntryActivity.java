/*
 * Receives callbacks from the WeChat SDK. onCreate checks support, prepares the shared
 * WechatApiHelper and hands it the launching intent with this activity as the event handler;
 * onNewIntent does the same for later intents. A send-auth response that carries both a code and a
 * state is forwarded to ZenithManager. The activity then finishes, as it also does on any request
 * or on an incomplete auth response, and the helper is released in onDestroy.
 */
package com.dalsaria.zenith.library.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.xlog.XLog;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.api.ZenithManager;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Zenith基础的微信intent分发器...
 */
public class ZenithBaseWXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = ZenithBaseWXEntryActivity.class.getSimpleName();

    private WechatApiHelper wechatApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wechatApi = WechatApiHelper.getInstance();
        // Without support the activity closes before prepare or handleIntent run; onDestroy still
        // calls release on the helper fetched above.
        if (!wechatApi.isSupported()) {
            showToast(R.string.wechat_sdk_not_supported);
            finish();
            return;
        }

        wechatApi.prepare();
        wechatApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wechatApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        System.err.println(baseResp.errCode + ", " + baseResp.errStr);
        XLog.i(TAG, "onResp...resp: " + baseResp);

        // Only send-auth responses are acted on; every other response type is just logged.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // The instanceof check guards the cast; a send-auth response of another class is
                // ignored.
                if (baseResp instanceof SendAuth.Resp) {
                    handleAuthResponse((SendAuth.Resp) baseResp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires both code and state: if either is null it finishes without dispatching, so
     * ZenithManager only receives complete auth responses.
     */
    private void handleAuthResponse(SendAuth.Resp respone) {
        String code = respone.code;
        String state = respone.state;
        XLog.d(TAG, "code: " + code + ", state: " + respone.state);

        if (state == null || code == null) {// 未取到authentication code
            finish();
            return;
        }

        // The SendAuth.Resp is dispatched as received, not wrapped in another object, and the
        // activity closes right after.
        ZenithManager.dispatch(respone);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wechatApi.release();
    }

}
