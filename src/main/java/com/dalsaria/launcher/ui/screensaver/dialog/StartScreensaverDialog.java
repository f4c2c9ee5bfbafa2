/*
 * Shows a dialog of screensaver timeout choices, built through its Builder, which carries an
 * optional time callback and an optional close callback. On creation, each option view gets the
 * dialog itself as its click callback, so every click lands in call. The zero-minute option runs
 * the close callback. The other options parse the view's tag as milliseconds and pass it to the
 * time callback. Any click then dismisses the dialog, and the view closes only when the root
 * view's dismiss animation calls back.
 */
package com.dalsaria.launcher.ui.screensaver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;

import java.util.List;

/**
 * Implementing XFunc1<View> lets the dialog serve as the click callback for all seven option
 * views.
 */
public class StartScreensaverDialog extends BaseDialog implements XFunc1<View> {

    @BindView(R.id.screensaver_0_minutes)
    FitSettingItemFrameView screensaver0Minutes;
    @BindView(R.id.screensaver_1_minutes)
    FitSettingItemFrameView screensaver1Minutes;
    @BindView(R.id.screensaver_5_minutes)
    FitSettingItemFrameView screensaver5Minutes;
    @BindView(R.id.screensaver_10_minutes)
    FitSettingItemFrameView screensaver10Minutes;
    @BindView(R.id.screensaver_15_minutes)
    FitSettingItemFrameView screensaver15Minutes;
    @BindView(R.id.screensaver_20_minutes)
    FitSettingItemFrameView screensaver20Minutes;
    @BindView(R.id.screensaver_30_minutes)
    FitSettingItemFrameView screensaver30Minutes;
    @BindView(R.id.aa)
    FitLinearLayout fitLinearLayoutRoot;
    @BindView(R.id.start_screensaver_bg)
    FitView fitLinearLayoutRootBg;
    /**
     * The same seven views as the single fields, held together so onCreate can wire them in one
     * loop.
     */
    @BindViews({R.id.screensaver_0_minutes, R.id.screensaver_1_minutes,
            R.id.screensaver_5_minutes, R.id.screensaver_10_minutes,
            R.id.screensaver_15_minutes, R.id.screensaver_20_minutes,
            R.id.screensaver_30_minutes})
    List<FitSettingItemFrameView> fitSettingItemFrameViews;

    private Builder builder;

    /**
     * Private, so a dialog is created only through Builder.build, which always attaches a builder.
     */
    private StartScreensaverDialog(Context context) {
        this(context, R.style.DialogBaseTheme);
    }

    private StartScreensaverDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // this content.
        setContentView(R.layout.dialog_start_screensaver);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        for (FitSettingItemFrameView f : fitSettingItemFrameViews) {
            // Each option gets a new FrameBuilder whose click callback is this dialog, which
            // routes its clicks to call.
            f.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        }

    }


    @Override
    public void show() {
        super.show();
        // The animations start after super.show, once the window and views are on screen.
        AnimImpl.playShowAnim(fitLinearLayoutRoot);
        AnimImpl.playShowAnim(fitLinearLayoutRootBg);
    }

    @Override
    public void dismiss() {
        // The background callback does nothing. The real dismissal happens only in the root view's
        // callback, so the dialog stays up while its content animates out.
        AnimImpl.playDismissAnim(fitLinearLayoutRootBg, () -> false);
        AnimImpl.playDismissAnim(fitLinearLayoutRoot, () -> {
            super.dismiss();
            return false;
        });
    }

    @Override
    public void call(View v) {
        // The view id selects the action; unknown ids fall through to dismiss alone.
        switch (v.getId()) {
            case R.id.screensaver_0_minutes:
                if (builder != null && builder.closeCallback != null) {
                    builder.closeCallback.call();
                }
                break;
            case R.id.screensaver_1_minutes:
            case R.id.screensaver_5_minutes:
            case R.id.screensaver_10_minutes:
            case R.id.screensaver_15_minutes:
            case R.id.screensaver_20_minutes:
            case R.id.screensaver_30_minutes:
                if (builder != null && builder.timeCallback != null) {
                    try {
                        // The tag is read as a String of milliseconds, for example "300000"
                        // becomes 300000L. A missing or non-numeric tag throws, which is caught
                        // and printed, and the dialog still dismisses.
                        builder.timeCallback.call(Long.valueOf((String) v.getTag()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
        // Runs after every click, whether or not a callback was set or succeeded.
        dismiss();
    }

    private void setBuilder(@NonNull Builder builder) {
        this.builder = builder;
    }

    /**
     * Both callbacks are optional, because call checks each one for null before using it.
     */
    public static class Builder {

        private XFunc1<Long> timeCallback;
        private XFunc0 closeCallback;

        public Builder setTimeCallback(XFunc1<Long> timeCallback) {
            this.timeCallback = timeCallback;
            return this;
        }

        public Builder setCloseCallback(XFunc0 closeCallback) {
            this.closeCallback = closeCallback;
            return this;
        }

        /**
         * Each call builds a new dialog that refers to this same Builder, so later setter calls
         * also affect dialogs already built.
         */
        public StartScreensaverDialog build(Context context) {
            StartScreensaverDialog startScreensaverDialog = new StartScreensaverDialog(context);
            startScreensaverDialog.setBuilder(this);
            return startScreensaverDialog;
        }
    }

}
