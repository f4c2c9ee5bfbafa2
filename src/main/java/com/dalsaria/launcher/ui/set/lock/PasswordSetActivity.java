/*
 * Settings screen for the launcher's password lock, holding a switch that turns the lock on or off
 * and an item that opens PasswordDialog to set the password. On creation it reads the persisted
 * lock state from the presenter and copies it into ZMApplication.passwordEnabled. Toggling the
 * switch goes through setPasswordEnabled, which refuses to enable the lock until a key exists,
 * then persists the choice and announces enabling over RxBus.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.PasswordOpenEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.CurrencySetContract;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;

import javax.inject.Inject;

public class PasswordSetActivity extends BaseActivity implements CurrencySetContract.View2 {

    @BindView(R.id.passwordSwitchSet)
    FitSettingItemFrameView passwordSwitchSet;

    @BindView(R.id.activity_pass_word_set_iv)
    FitSettingItemFrameView activityPassWordSetIv;

    @Inject
    CurrencySetContract.Presenter mPresenter;

    /**
     * Starts the screen from any context and plays the enter animation only when that context
     * resolves to an Activity, so a non-activity caller still opens the screen without it.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordSetActivity.class));
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        // The exit animation is applied after super.finish so the closing transition replaces the
        // default one.
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and injection must happen before
        // mPresenter is read just below.
        setContentView(R.layout.activity_pass_word_set_new);
        getViewerComponent().inject(this);
        ButterKnife.bind(this);
        boolean enabled = mPresenter.isPasswordLockOn();
        // Keeps the app-wide flag in step with the persisted state each time this screen opens.
        ZMApplication.passwordEnabled = enabled;
        passwordSwitchSet.setBuild(
                new FitSettingItemFrameView.FrameBuilder()
                        .setOpened(enabled)
                        .setStateCallback(b -> setPasswordEnabled(b))
        );
        activityPassWordSetIv.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(new XFunc1<View>() {
            @Override
            public void call(View view) {
                // Each click builds a fresh dialog, and the success callback shows "password set
                // successfully".
                PasswordDialog passwordDialog = new PasswordDialog(PasswordSetActivity.this, true);
                passwordDialog.setOnSuccess(new XFunc0() {
                    @Override
                    public void call() {
                        showToast("密码设置成功");
                    }
                });
                passwordDialog.show();
            }
        }));
    }

    /**
     * Runs on every switch change and decides whether the requested state is accepted.
     */
    private void setPasswordEnabled(Boolean enabled) {
        if (enabled) { //打开开关 请先设置密码
            mPresenter.getApplicationLockKey();
            String password = mPresenter.getApplicationLockKey();
            // With enabled true and an empty key, the switch is forced back off and the method
            // returns, so nothing is persisted and no event is posted.
            if (TextUtils.isEmpty(password)) {
                passwordSwitchSet.setSwitchOpened(false);
                showToast("请先设置密码");
                return;
            }
        }
        // Reached either when disabling, which skips the key check, or when enabling with a stored
        // key; the password item's selected state mirrors the switch.
        activityPassWordSetIv.setSelectState(enabled);
        ZMApplication.passwordEnabled = enabled;
        persistPasswordEnabled(enabled);
        // Only turning the lock on posts PasswordOpenEvent, while turning it off just persists
        // false.
        if (enabled) {
            RxBus.get().post(new PasswordOpenEvent());
        }
    }

    /**
     * Stores the switch state through the presenter so the next onCreate reads it back.
     */
    private void persistPasswordEnabled(Boolean enabled) {
        mPresenter.setPasswordLock(enabled);
    }

}
