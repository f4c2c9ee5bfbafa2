/*
 * Implements the settings screen presenter by passing each toggle read and write through to the
 * injected SettingInteractor. Some writes also notify other screens. Showing app info posts a bus
 * event, and the app-store, recommendation and system-desktop setters fire list-refresh events
 * only when the interactor's setter returns true. Hour-format options come from a fixed label
 * array in AppConfig, while the interactor holds the selected index and the chosen value.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.config.AppConfig;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CurrencySetPresenter extends BasePresenter implements CurrencySetContract.Presenter {
    /**
     * Backs every getter and setter in this class.
     */
    @Inject
    SettingInteractor setInteractor;
    @Inject
    PreferenceInteractor mGlobalInteractor;
    @Inject
    SystemInteractor mCacheInteractor;

    /**
     * Injection runs first so setInteractor is non-null for any call made after construction.
     */
    public CurrencySetPresenter(BaseView mView) {
        getComponent().inject(this);
        bind(mView);
    }

    @Override
    public boolean isDesktopRemindingOpen() {
        return setInteractor.isDesktopRemindingOpen();
    }

    @Override
    public void setDesktopRemindingOpen(Boolean open) {
        setInteractor.setDesktopRemindingOpen(open);
    }

    @Override
    public boolean isAutoStartOn() {
        return setInteractor.isAutoStartOn();
    }

    @Override
    public void setAutoStart(Boolean autoStart) {
        setInteractor.setAutoStart(autoStart);
    }

    @Override
    public boolean isShowAppInfoOn() {
        return setInteractor.isShowAppInfoOn();
    }

    @Override
    public void setShowAppInfo(Boolean appInfo) {
        // A null value is dropped entirely: nothing is stored and no ShowAppInfoEvent is posted.
        if (null != appInfo) {
            setInteractor.setShowAppInfo(appInfo);
            RxBus.get().post(new ShowAppInfoEvent(appInfo));
        }
    }

    @Override
    public boolean isAppStoreOn() {
        return setInteractor.isAppStoreOn();
    }

    @Override
    public void setNecessarySetEnabled(Boolean NecessarySet) {
        // The refresh event fires only when setAppStore returns true; a false result leaves the
        // list untouched.
        if (setInteractor.setAppStore(NecessarySet)) {
            UpdateRecyclerViewDataEvent.SendNecessarySetEvent();
        }
    }

    @Override
    public boolean isRecommendToThird() {
        return setInteractor.isRecommendToThird();
    }

    @Override
    public void setRecommendToThird(Boolean recommendToThird) {
        // recommendToThird is unboxed here, so null throws once the setter returns true.
        if (setInteractor.setRecommendToThird(recommendToThird)) {
            // Only turning recommendation on clears the deleted-recommendation record and posts
            // RecommendAppEvent; turning it off still triggers the refresh below.
            if (recommendToThird) {
                setInteractor.clearDeletedRecommendApps();
                RxBus.get().post(new RecommendAppEvent());
            }
            UpdateRecyclerViewDataEvent.RecommendToThirdEvent();
        }
    }

    @Override
    public boolean isPasswordLockOn() {
        return setInteractor.isPasswordLockOn();
    }

    @Override
    public void setPasswordLock(Boolean passwordLock) {
        setInteractor.setPasswordLock(passwordLock);
    }

    @Override
    public boolean isSystemDesktopOn() {
        return setInteractor.isSystemDesktopOn();
    }

    @Override
    public void setSetEnabled(Boolean set) {
        // Same pattern as the app-store setter: the settings refresh event follows only a true
        // result.
        if (setInteractor.setSystemDesktop(set)) {
            UpdateRecyclerViewDataEvent.SendSetEvent();
        }
    }


    @Override
    public List<String> getOptions() {
        // Copies into a new ArrayList because Arrays.asList is fixed-size and backed by the shared
        // label array; callers can edit the result without touching AppConfig.
        return new ArrayList<>(Arrays.asList(AppConfig.HourFormat.hourLabels));
    }

    @Override
    public int getSelectedIndex() {
        // Comes straight from the interactor; nothing here checks it against the size of
        // getOptions.
        return setInteractor.getHourFormatIndex();
    }

    @Override
    public void setHourFormat(String value) {
        setInteractor.setHourFormat(value);
    }

    @Override
    public String getApplicationLockKey() {
        return setInteractor.getApplicationLockKey();
    }
}
