/*
 * Shows the screensaver settings with four items. One turns the screensaver on or off and sets its
 * timeout through StartScreensaverDialog. One is a switch that passes its state to
 * presenter.setScreensaverSwitch, one opens ScreensaverMyActivity and one starts the screensaver
 * at once. The presenter reads and stores the settings, while the activity starts, refreshes or
 * stops ScreensaverService through its static helpers so a running countdown follows each change.
 * The switch item and the my-screensaver item can be selected only while the screensaver is on.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.screensaver.dialog.StartScreensaverDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.utils.ServiceUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;

import javax.inject.Inject;

/**
 * desc :屏保设置
 */
public class ScreensaverSetActivity extends BaseActivity implements ScreensaverSetContract.ScreensaverSetView, XFunc1<View> {

    /**
     * ButterKnife.bind fills these through ScreensaverSetActivity_ViewBinding, so they must not be
     * private.
     */
    @BindView(R.id.onClickByMyScreensaver)
    FitSettingItemFrameView onClickByMyScreensaver;
    @BindView(R.id.onlinePictureItem)
    FitSettingItemFrameView onlinePictureItem;
    @BindView(R.id.selectScreensaverState)
    FitSettingItemFrameView selectScreensaverState;
    @BindView(R.id.startScreensaverNow)
    FitSettingItemFrameView startScreensaverNow;

    /**
     * Set by getViewerComponent().inject in onCreate and null before that, so nothing may use it
     * earlier.
     */
    @Inject
    ScreensaverSetContract.ScreensaverSetPresenter presenter;

    /**
     * 启动
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ScreensaverSetActivity.class));
        // The enter animation plays only when the context resolves to an Activity; otherwise the
        // screen opens without it.
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout comes first so ButterKnife can find the views, then injection,
        // so the presenter exists before it is queried below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_set_new);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        boolean isScreensaverOn = presenter.isScreensaverOn();
        // When on, the title shows the presenter's text for the current timeout; when off, it
        // shows the fixed text "已关闭" (closed).
        selectScreensaverState.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this).setTitle(isScreensaverOn ? String.valueOf(presenter.getCurrentTimeText()) : "已关闭"));
        onlinePictureItem.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this)
                .setOpened(presenter.isScreensaverStarted())
                .setStateCallback(bool -> setOnlinePictureEnabled(bool)));
        onClickByMyScreensaver.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        startScreensaverNow.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        // Applies the starting on/off state to the two items that depend on it.
        setSelectState(isScreensaverOn);
    }

    private void setOnlinePictureEnabled(Boolean bool) {
        presenter.setScreensaverSwitch(bool);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs after super.finish so it applies to this closing transition.
        AnimImpl.exitAnim(ScreensaverSetActivity.this);
    }

    /**
     * Both dependent items follow the screensaver's on/off state.
     */
    private void setSelectState(boolean isScreensaverOn) {
        onlinePictureItem.setSelectState(isScreensaverOn);
        onClickByMyScreensaver.setSelectState(isScreensaverOn);
    }

    @Override
    public void call(View v) {
        // Clicks are dispatched by view id; a click on onlinePictureItem matches no case and does
        // nothing here.
        switch (v.getId()) {
            case R.id.onClickByMyScreensaver:
                ScreensaverMyActivity.start(this);
                break;
            case R.id.selectScreensaverState:
                new StartScreensaverDialog.Builder()
                        .setCloseCallback(new XFunc0() {
                            @Override
                            public void call() {
                                // Turning it off updates the text, locks the dependent items and
                                // stores the off state, then broadcasts stop so a running service
                                // ends.
                                selectScreensaverState.setSwitchText("已关闭");
                                setSelectState(false);
                                presenter.setScreensaverEnabled(false);
                                ScreensaverService.stopScreensaver(ScreensaverSetActivity.this);
                            }
                        })
                        .setTimeCallback(new XFunc1<Long>() {
                            @Override
                            public void call(Long time) {
                                // Stores enabled and the time before touching the service. It
                                // starts the service only if it is not running; the refresh
                                // broadcast then makes a running service reload its timeout and
                                // restart the countdown.
                                setSelectState(true);
                                presenter.setScreensaverEnabled(true);
                                presenter.setScreensaverTime(time);
                                selectScreensaverState.setSwitchText(presenter.getTimeText(time));
                                if (!ServiceUtils.isServiceRunning(ScreensaverService.class)) {
                                    ScreensaverService.startScreensaver(ScreensaverSetActivity.this);
                                }
                                ScreensaverService.refreshScreensaver(ScreensaverSetActivity.this);//重新加载
                            }
                        })
                        .build(this)
                        .show();
                break;
            case R.id.startScreensaverNow:
                // Opens the screensaver at once, apart from the service's countdown.
                ScreensaverActivity.start(this);
                break;
        }
    }

}
