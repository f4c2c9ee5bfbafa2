/*
 * Presents the screensaver settings by forwarding reads and writes of the switch, enabled flag and
 * timeout to the injected SettingInteractor, and maps timeouts in milliseconds to labels through a
 * static table. The constructor injects dependencies, keeps the view only weakly, binds it through
 * the base presenter and fills the table. getCurrentTimeText reads the stored timeout text and
 * hands it to getTimeText. When a timeout has no label, getTimeText also writes the setting back
 * as enabled with five minutes.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public class ScreensaverSetPresenterImpl extends BasePresenter implements ScreensaverSetContract.ScreensaverSetPresenter {

    @Inject
    SettingInteractor setInteractor;
    @Inject
    PreferenceInteractor globalInteractor;
    @Inject
    SystemInteractor cacheInteractor;

    private WeakReference<ScreensaverSetContract.ScreensaverSetView> viewer;

    /**
     * Static, so every instance shares it; each constructor call puts the same six keys again, so
     * it never holds more than six entries.
     */
    private static Map<Long, String> timeLabels = new HashMap<>();

    public ScreensaverSetPresenterImpl(BaseView screensaverSetView) {
        getComponent().inject(this);
        // A weak reference, so the presenter does not keep the view alive after the view is gone.
        viewer = new WeakReference<>((ScreensaverSetContract.ScreensaverSetView) screensaverSetView);
        bind(screensaverSetView);
        timeLabels.put(1 * 60 * 1000L, "1分钟");
        timeLabels.put(5 * 60 * 1000L, "5分钟");
        timeLabels.put(10 * 60 * 1000L, "10分钟");
        timeLabels.put(15 * 60 * 1000L, "15分钟");
        timeLabels.put(20 * 60 * 1000L, "20分钟");
        timeLabels.put(30 * 60 * 1000L, "30分钟");
    }

    @Override
    public boolean isScreensaverOn() {
        return setInteractor.isScreensaverOpen();
    }

    @Override
    public void setScreensaverSwitch(@NonNull Boolean ret) {
        setInteractor.setEnabled(ret);
    }

    @Override
    public void setScreensaverEnabled(boolean ret) {
        setInteractor.setScreensaverOpen(ret);
    }

    @Override
    public void setScreensaverTime(Long ret) {
        setInteractor.setLastTime(ret);
    }

    @Override
    public String getCurrentTimeText() {
        String featureName = setInteractor.getScreensaverOpenTime();
        if(!(TextUtils.isEmpty(featureName))){
            return getTimeText(Long.valueOf(featureName));
        }
        // With no stored value, this looks up the default of 5 * 60 * 1000 = 300000 ms.
        return getTimeText(5 * 60 * 1000);

    }

    @Override
    public boolean isScreensaverStarted() {//是否开启屏保
        return setInteractor.isScreensaverOnlinePictureOn();
    }

    /**
     * Example: 120000 ms has no entry, so the setting is stored as enabled with 300000 ms and the
     * five-minute label is returned. 600000 returns its own label with no write.
     */
    @Override
    public String getTimeText(long newTime) {
        String label = null;
        try {
            label = timeLabels.get(newTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unknown duration: fall back to 5 minutes and store it
        if (label == null || TextUtils.equals(label, "null") || TextUtils.isEmpty(label)) {
            setScreensaverEnabled(true);
            setScreensaverTime(5 * 60 * 1000L);
            return timeLabels.get(5 * 60 * 1000L);
        }
        return label;
    }
}
