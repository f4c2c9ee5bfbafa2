/*
 * Login screen that either drives WeChat authorization or forwards to the share screen, depending
 * on the type passed to start. On create it binds the presenter and registers the WeChat helper.
 * Only when the WeChat package is installed does it send an auth request (type 0) or open the
 * share screen with the given URL (type 1). The auth code comes back through a broadcast on the
 * action from AppContextHolder, which the receiver hands to presenter.login. The social auth
 * callbacks and activity results end by finishing the activity, and onDestroy releases the helper
 * and the receiver.
 */
package com.dalsaria.zenith.library.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.dalsaria.haqu.thirdparty.agent.social.id.SocialPlatformID;
import com.dalsaria.haqu.thirdparty.agent.social.listener.CommonAuthListener;
import com.dalsaria.haqu.thirdparty.agent.social.model.CommonAuthorizeInfo;
import com.dalsaria.xlog.XLog;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.config.AppContextHolder;
import com.dalsaria.zenith.library.util.PackageUtil2;
import com.dalsaria.zenith.library.provider.bll.event.ZenithUserLoginEvent;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.CombResult;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.dashboard.ZenithDashBoardActivity;
import com.dalsaria.zenith.library.ui.share.mobile.ZenithMobileShareActivity;
import com.dalsaria.zenith.library.wechat.WechatApiHelper;
import com.dalsaria.zenith.library.wechat.ZenithWechatAuthEntry;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;

public class ZenithMobileLoginActivity extends BaseActivity implements CommonAuthListener, LoginContract.LoginView {

    private static final String TAG = ZenithMobileLoginActivity.class.getSimpleName();

    /**
     * Packs the type (0 for auth, 1 for share) and extra info into the intent; onCreate reads the
     * type with a default of 0, so a missing extra means auth.
     */
    public static void start(Context context, int type, String info) {
        Intent intent = new Intent(context, ZenithMobileLoginActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_INFO", info);
        context.startActivity(intent);
    }

    LoginPresenter presenter;

    private WechatApiHelper wechatAuth;
    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_activity_mobile_login);
        // Injection must come before bind, since the presenter field is filled by the component.
        getComponent().inject(this);
        presenter.bind(this);

        wechatAuth = WechatApiHelper.getInstance();
        wechatAuth.register();
        int type = getIntent().getIntExtra("EXTRA_TYPE", 0);

        if (PackageUtil2.isInstalled(this, "com.tencent.mm")) {
            if (type == 0) {
                try {
                    // If the SDK is unsupported the method returns before the receiver below is
                    // registered, which is why onDestroy checks the receiver for null.
                    if (!wechatAuth.isSupported()) {
                        showToast(R.string.wechat_sdk_not_supported);
                        finish();
                        return;
                    }
                    wechatAuth.sendAuth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (1 == type) {
                String shareUrl = getIntent().getStringExtra("EXTRA_INFO");
                // Outside touch mode nothing is started and the activity stays open.
                if (getWindow().getDecorView().isInTouchMode()) {
                    ZenithMobileShareActivity.start(this, shareUrl);
                    finish();
                }
            }
        } else {
            // finish() does not return from onCreate, so the receiver below is still registered in
            // this branch.
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            finish();
        }

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a non-null entry with a non-null code triggers a login; other broadcasts on
                // this action are ignored.
                ZenithWechatAuthEntry entry = (ZenithWechatAuthEntry) intent.getSerializableExtra("ACTION_WECHAT_AUTH_PARAM_ENTRY");
                if (entry != null) {
                    String code = entry.getCode();
                    if (code != null) {
                        presenter.login(code);
                    }
                }
            }
        };
        registerReceiver(loginReceiver, new IntentFilter(AppContextHolder.getAction()));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK and then closes the screen, whatever the
        // request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        finish();
    }

    public static SocialPlatformID getPlatformId(int type) {
        SocialPlatformID socialPlatformID = null;
        // Types 1 and 4 give the same WeChat pair, 2 and 5 the same QQ pair, and 3 the Sina pair;
        // any other type returns null.
        switch (type) {
            case 1:
                socialPlatformID = new SocialPlatformID("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                break;
            case 2:
                socialPlatformID = new SocialPlatformID("YOUR_QQ_APP_ID", "YOUR_QQ_APP_SECRET");
                break;
            case 3:
                socialPlatformID = new SocialPlatformID("YOUR_SINA_APP_ID", "YOUR_SINA_APP_SECRET");
                break;
            case 4:
                socialPlatformID = new SocialPlatformID("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                break;
            case 5:
                socialPlatformID = new SocialPlatformID("YOUR_QQ_APP_ID", "YOUR_QQ_APP_SECRET");
                break;
        }
        return socialPlatformID;
    }

    @Override
    public void onComplete(CommonAuthorizeInfo authorizeInfo) {
        String uid = authorizeInfo.getUnionid();
        Toast.makeText(this, "登录" + authorizeInfo.getUnionid(), Toast.LENGTH_SHORT).show();
        // The union id is posted as the login event's user id before the screen closes.
        EventBus.getInstance().post(new ZenithUserLoginEvent(uid));
        observeLoginResult();
    }

    @Override
    public void onError(CommonAuthorizeInfo authorizeInfo) {
        XLog.e(TAG, "onError: " + authorizeInfo);
        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        observeLoginResult();
    }


    @Override
    public void onCancel(CommonAuthorizeInfo authorizeInfo) {
        observeLoginResult();
    }

    private void observeLoginResult() {
        // An empty Observable completes right away, so only the completion callback runs, which
        // finishes the activity on the main-thread scheduler.
        Observable.empty()
                .observeOn(RxCompatSchedulers.mainThread())
                .subscribe(o -> {
                }, throwable -> {
                }, () -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WeChat helper is unregistered and destroyed here, balancing the register call in
        // onCreate.
        wechatAuth.unregister();
        wechatAuth.destroy();
        if (loginReceiver != null) {
            try {
                // Unregistering can throw, so the error is logged instead of breaking teardown.
                unregisterReceiver(loginReceiver);
            } catch (Exception e) {
                XLog.e(this.TAG, e);
            }
        }
    }

    @Override
    public void onCombResult(CombResult combResult) {

    }

    @Override
    public void onLoginReady() {

    }

    @Override
    public void openDashboard() {
        Intent intent = new Intent(this, ZenithDashBoardActivity.class);
        // CLEAR_TOP drops any activities above an existing dashboard instance before this screen
        // finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
