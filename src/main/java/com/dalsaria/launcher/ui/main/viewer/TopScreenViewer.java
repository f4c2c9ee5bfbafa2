package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * The top menu of TabMenuDialog: its entries (search video, search app, send file, clean,
 * settings, screen, messages), the clock and the cleanup status. Its children come from the
 * dialog's layout.
 */
public class TopScreenViewer extends BaseRelativeLayout implements TopScreenContract.TopScreenView {

    @Inject
    TopScreenContract.TopScreenPresenterContract presenter;

    FitLottieAnimationView cleanAnimationBgFiv;
    FitImageView searchVideoBgFiv;
    FitImageView searchVideoFocusBgFiv;
    FitTextView searchVideoFtv;
    FitTextView searchVideoFocusFtv;
    FitImageView searchAppBgFiv;
    FitImageView searchAppFocusBgFiv;
    FitTextView searchAppFtv;
    FitTextView searchAppFocusFtv;
    FitImageView postFileBgFiv;
    FitImageView postFileFocusBgFiv;
    FitTextView postFileFtv;
    FitTextView postFileFocusFtv;
    FitImageView cleanBgFiv;
    FitImageView cleanFocusBgFiv;
    FitTextView cleanFtv;
    FitTextView cleanFocusFtv;
    FitImageView settingBgFiv;
    FitImageView settingFocusBgFiv;
    FitTextView settingFtv;
    FitTextView settingFocusFtv;
    FitImageView screenBgFiv;
    FitImageView screenFocusBgFiv;
    FitTextView screenFtv;
    FitTextView screenFocusFtv;
    FitTextView mTextClock;
    FitTextView dayFtv;
    FitTextView weekFtv;
    FitImageView msgFileBgFiv;
    FitImageView msgFileFocusBgFiv;
    FitTextView msgFileFtv;
    FitTextView msgFileFocusFtv;
    FitImageView unreadMessage;

    public TopScreenViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopScreenViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            getViewerComponent().inject(this);
        }
        presenter.refreshCurrentTime();
        presenter.startTimeTicking();
        presenter.scheduleHourlyRefresh();
        cleanBgFiv.setOnClickListener(v -> presenter.loadCleanupStatus());
    }

    @Override
    public void showClock(String date, String time, String week) {
        showClockTick(date, time, week);
    }

    @Override
    public void showClockTick(String date, String time, String week) {
        mTextClock.setText(time);
        dayFtv.setText(date);
        weekFtv.setText(week);
    }

    @Override
    public void showCleanupStatus(String garbage) {
        if (garbage != null) {
            cleanFtv.setText(garbage);
            cleanFocusFtv.setText(garbage);
        }
    }
}
