/*
 * Builds the general settings screen as a column of setting items, each configured from the
 * injected presenter: an hour-format option picker and several on/off toggles. Each toggle change
 * is written straight back through a presenter setter. Plain clicks on any item arrive at
 * call(View), which opens further screens only for the app item and the password item. The
 * presenter must be injected before any item is built. Initial focus goes to the first visible
 * item among the time, launcher and app items.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import javax.inject.Inject;

/**
 * Implements XFunc1<View> so that the activity itself serves as the click callback shared by every
 * item.
 */
public class CurrencySetActivity extends BaseActivity implements CurrencySetContract.View2, XFunc1<View> {
    @Inject
    CurrencySetContract.Presenter presenter;

    @BindView(R.id.scrollView)
    ScrollView scroller;
    @BindView(R.id.time_set)
    FitSettingItemFrameView timeSet;
    @BindView(R.id.launcher_set)
    FitSettingItemFrameView launcherSet;
    @BindView(R.id.appliaction_set)
    FitSettingItemFrameView appliactionSet;
    @BindView(R.id.necessary_set)
    FitSettingItemFrameView necessarySet;
    @BindView(R.id.recommend_set)
    FitSettingItemFrameView recommendSet;
    @BindView(R.id.password_set)
    FitSettingItemFrameView passwordSet;
    @BindView(R.id.quick_set)
    FitSettingItemFrameView quickSet;
    @BindView(R.id.auto_start_set)
    FitSettingItemFrameView autoStartSet;
    @BindView(R.id.show_app_info_set)
    FitSettingItemFrameView showAppInfoSet;

    /**
     * Opens this screen, with the enter animation only when an Activity can be found behind the
     * context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CurrencySetActivity.class));
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    /**
     * The exit animation runs after super.finish(), once the close has been requested.
     */
    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_set_new);
        ButterKnife.bind(this);
        // Injection must come before the setBuild calls below, because each of them reads its
        // initial value from the presenter.
        getViewerComponent().inject(this);
        // The option list and selected index come from the presenter. The chosen option text is
        // handed back as the hour format.
        timeSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setOptions(presenter.getOptions()).setClickCallback(this).setOptionIndex(presenter.getSelectedIndex()).setTextCallback(new XFunc1<String>() {
            @Override
            public void call(String value) {
                presenter.setHourFormat(value);
            }
        }));
        // The switch starts from the stored desktop-reminding flag, and every toggle writes the
        // new state back at once.
        launcherSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setOpened(this.presenter.isDesktopRemindingOpen()).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                presenter.setDesktopRemindingOpen(isOpen);
            }
        }));

        // Hidden only when Build.BRAND equals "Dalsaria" exactly; the comparison is case-sensitive.
        launcherSet.setVisibility(TextUtils.equals("Dalsaria", Build.BRAND) ? View.GONE : View.VISIBLE);
        // Same pattern as above: the initial state comes from isAutoStartOn, and changes go to
        // setAutoStart.
        autoStartSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setOpened(this.presenter.isAutoStartOn()).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                presenter.setAutoStart(isOpen);
            }
        }));

        showAppInfoSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setOpened(this.presenter.isShowAppInfoOn()).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                presenter.setShowAppInfo(isOpen);
                // The flag is saved before logging, so an exception from the statistics call is
                // only printed and cannot keep the new setting from being stored.
                try {
                    StatisticsHelper.recordEvent(CurrencySetActivity.this, isOpen ? "open_ability" : "close_ability", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // The initial state is read from isAppStoreOn, while changes are written through
        // setNecessarySetEnabled.
        necessarySet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setOpened(this.presenter.isAppStoreOn()).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                // The toggle event is reported before the setting is stored.
                presenter.onEvent(context(), isOpen ? "But_tuijianopen" : "But_tuijianclose");

                presenter.setNecessarySetEnabled(isOpen);
            }
        }));

        recommendSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setOpened(this.presenter.isRecommendToThird()).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                presenter.setRecommendToThird(isOpen);
            }
        }));
        passwordSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setOpened(this.presenter.isPasswordLockOn()).setClickCallback(this).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                presenter.setPasswordLock(isOpen);
            }
        }));
        // When this item gains focus, the scroll view jumps to its bottom, bringing the end of the
        // list into view; losing focus does nothing.
        quickSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setOpened(this.presenter.isSystemDesktopOn()).setFocusCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean focused) {
                if (focused) {
                    scroller.fullScroll(View.FOCUS_DOWN);
                }
            }
        }).setStateCallback(new XFunc1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                // The initial state comes from isSystemDesktopOn, and changes go to setSetEnabled.
                presenter.setSetEnabled(isOpen);
            }
        }));
        // The app item carries no option or switch, only the click that call(View) turns into
        // DirectAppActivity.
        appliactionSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        passwordSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));

        // Focus fallback: a visible time item takes focus. If it is hidden, a visible launcher
        // item takes it. On a device whose brand is exactly "Dalsaria", the launcher item is gone,
        // so with the time item also hidden the app item receives focus.
        if (timeSet.getVisibility() == View.VISIBLE) {
            timeSet.requestFocus();
        } else if (launcherSet.getVisibility() == View.VISIBLE) {
            launcherSet.requestFocus();
        } else {
            appliactionSet.requestFocus();
        }
    }

    /**
     * Toggles report through their state callbacks, so only the app and password ids lead anywhere
     * here, and every other id is ignored.
     */
    @Override
    public void call(View view) {
        switch (view.getId()) {
            case R.id.appliaction_set:
                DirectAppActivity.launch(this);
                break;
            case R.id.password_set: {
                PasswordSetActivity.start(this);
                break;
            }
        }
    }
}
