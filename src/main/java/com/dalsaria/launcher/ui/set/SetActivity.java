/*
 * Top-level settings menu. Every entry is a click-only setting item, and each click arrives at
 * call(View), which logs a statistics event for most entries and opens the matching screen or
 * action. The version-switch entry is shown or hidden from a JSON string cached under the
 * GLOBAL_SWITCH_VERSION key. The system-settings entry tries a chain of launch methods until one
 * reports success.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.mode.PermissionHintActivity;
import com.dalsaria.launcher.ui.set.version.SwitchVersionActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.LauncherUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Implements XFunc1<View> so that the activity is the single click callback for every entry.
 */
public class SetActivity extends BaseActivity implements  XFunc1<View> {
    @BindView(R.id.autoclear_set)
    FitSettingItemFrameView autoclearSet;
    @BindView(R.id.wifi_set)
    FitSettingItemFrameView wifiSet;
    @BindView(R.id.currency_set)
    FitSettingItemFrameView currencySet;
    @BindView(R.id.system_set)
    FitSettingItemFrameView systemSet;
    @BindView(R.id.about_set)
    FitSettingItemFrameView aboutSet;
    @BindView(R.id.switch_version_set)
    FitSettingItemFrameView switchVersionSet;
    @BindView(R.id.privacy_set)
    FitSettingItemFrameView privacySet;
    @BindView(R.id.permission_set)
    FitSettingItemFrameView permissionSet;

    /**
     * Parsed version-switch data; it stays null when nothing is cached or the JSON cannot be
     * parsed.
     */
    private SwitchVersionResponse switchVersionResponse;
    /**
     * Created in onCreate only to read the cached version-switch JSON.
     */
    private PreferenceInteractor mConfigInteractor;

    /**
     * Opens this screen, with the enter animation only when an Activity can be found behind the
     * context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        // The exit animation runs after super.finish(), once the close has been requested.
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new);
        // The page-visit event is logged as soon as the layout is set, before any view is bound.
        StatisticsHelper.onEvent(this, "ZuoCe_SheZhi");
        ButterKnife.bind(this);
        // All eight entries get a builder holding only a click callback, and every callback points
        // at call(View).
        autoclearSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        wifiSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        currencySet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        systemSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        aboutSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        switchVersionSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        privacySet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        permissionSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        // The wifi entry takes initial focus, whatever the version-switch entry ends up showing.
        wifiSet.requestFocus();

        try {
            mConfigInteractor = new GlobalInteractorImpl();
            // Reads the cached string stored under GLOBAL_SWITCH_VERSION; a null or empty value
            // leads to the branch that hides the entry.
            String switchVersionJson = mConfigInteractor.getObject("GLOBAL_SWITCH_VERSION", String.class);
            if (!TextUtils.isEmpty(switchVersionJson)) {
                switchVersionResponse = new Gson().fromJson(switchVersionJson, SwitchVersionResponse.class);
                // Only an is_show value of 1 shows the entry, titled from the response; 0 or any
                // other value hides it.
                if (1 == switchVersionResponse.getIs_show()) {
                    switchVersionSet.setVisibility(View.VISIBLE);
                    switchVersionSet.setTitleText(switchVersionResponse.getTitle());
                } else {
                    switchVersionSet.setVisibility(View.GONE);
                }
            } else {
                switchVersionSet.setVisibility(View.GONE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 依次尝试各种方式打开系统设置，全部失败时提示不支持
     */
    private void openSystemSettings() {
        // Each attempt returns true on success and ends the chain, so a later method runs only
        // when every earlier one returned false; the order below is therefore the order of
        // preference.
        if (LauncherUtils.openSettings(this)) {
            return;
        }

        if (LauncherUtils.openSettingsByAction(this)) {
            return;
        }

        if (LauncherUtils.openSettingsByPackage(this)) {
            return;
        }

        if (LauncherUtils.openBoxSettings()) {
            return;
        }

        if (LauncherUtils.openTvSettings()) {
            return;
        }

        if (LauncherUtils.openDefaultSettings(this)) {
            return;
        }
        showToast("您的设备暂不支持打开系统设置");
    }

    @Override
    public void call(View view) {
        // The clicked view's id picks the branch, and an unknown id does nothing. Every branch
        // except privacy and permission logs an event before acting.
        switch (view.getId()) {
            case R.id.wifi_set://wifi
                StatisticsHelper.onEvent(this, "but_wifi");
                WifiActivity.start(this);
                break;
            case R.id.system_set://系统设置
                StatisticsHelper.onEvent(this, "but_xitongshezhi");
                openSystemSettings();
                break;
            case R.id.currency_set://通用设置
                StatisticsHelper.onEvent(this, "but_tongyong");
                CurrencySetActivity.start(this);
                break;
            case R.id.autoclear_set://自动清理
                StatisticsHelper.onEvent(this, "but_zidongqili");
                AutoCleanActivity.start(this);
                break;
            case R.id.about_set://关于我们
                StatisticsHelper.onEvent(this, "but_guanyuwomen");
                AboutActivity.start(this);
                break;
            case R.id.switch_version_set://版本切换
                StatisticsHelper.onEvent(this, "but_switch_version");
                // The version-switch screen is started with a plain intent, without the
                // enter-animation helper that the other screens' start methods use.
                startActivity(new Intent(this, SwitchVersionActivity.class));
                break;
            case R.id.privacy_set://隐私政策
                // When showAgreementPage returns false, the page is not shown, and the privacy
                // error string is toasted instead.
                if (!AgreementManager.getInstance().showAgreementPage()) {
                    showToast(getResources().getString(R.string.privacy_error));
                }
                break;
            case R.id.permission_set:
                // The permission hint screen is also opened with a plain intent, and no statistics
                // event is recorded for it.
                startActivity(new Intent(this, PermissionHintActivity.class));
                break;
        }
    }
}
