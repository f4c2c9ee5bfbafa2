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

/**
 * Thin layer over SettingInteractor. Some setters also post bus events when the interactor reports
 * a change.
 */
public class CurrencySetPresenter extends BasePresenter implements CurrencySetContract.Presenter {
    @Inject
    SettingInteractor setInteractor;
    @Inject
    PreferenceInteractor mGlobalInteractor;
    @Inject
    SystemInteractor mCacheInteractor;

    public CurrencySetPresenter(BaseView mView) {
        getComponent().inject(this);
        bind(mView);
    }

    @Override
    public boolean isSwitchOne() {
        return setInteractor.isDesktopRemindingOpen();
    }

    @Override
    public void setSwitchOne(Boolean switchOne) {
        setInteractor.setDesktopRemindingOpen(switchOne);
    }

    @Override
    public boolean isSwitchTwo() {
        return setInteractor.isAutoStartOn();
    }

    @Override
    public void setSwitchTwo(Boolean switchTwo) {
        setInteractor.setAutoStart(switchTwo);
    }

    @Override
    public boolean isSwitchThree() {
        return setInteractor.isShowAppInfoOn();
    }

    @Override
    public void setShowAppInfo(Boolean appInfo) {
        // A null value is ignored: nothing is stored and no event is posted.
        if (null != appInfo) {
            setInteractor.setShowAppInfo(appInfo);
            RxBus.get().post(new ShowAppInfoEvent(appInfo));
        }
    }

    @Override
    public boolean isSwitchFour() {
        return setInteractor.isAppStoreOn();
    }

    @Override
    public void setNecessarySetEnabled(Boolean NecessarySet) {
        // The refresh event is sent only when the interactor's setter returns true.
        if (setInteractor.setAppStore(NecessarySet)) {
            UpdateRecyclerViewDataEvent.SendNecessarySetEvent();
        }
    }

    @Override
    public boolean isSwitchFive() {
        return setInteractor.isRecommendToThird();
    }

    @Override
    public void setRecommendToThird(Boolean SwitchFive) {
        // SwitchFive is unboxed here, so null throws once the setter returns true.
        if (setInteractor.setRecommendToThird(SwitchFive)) {
            // Features are reset and RecommendAppEvent is posted only when switching on. The list
            // refresh below runs in both directions.
            if (SwitchFive) {
                setInteractor.clearDeletedRecommendApps();
                RxBus.get().post(new RecommendAppEvent());
            }
            UpdateRecyclerViewDataEvent.RecommendToThirdEvent();
        }
    }

    @Override
    public boolean isSwitchSix() {
        return setInteractor.isPasswordLockOn();
    }

    @Override
    public void setSwitchSix(Boolean switchSix) {
        setInteractor.setPasswordLock(switchSix);
    }

    @Override
    public boolean isSwitchSeven() {
        return setInteractor.isSystemDesktopOn();
    }

    @Override
    public void setSetEnabled(Boolean set) {
        if (setInteractor.setSystemDesktop(set)) {
            UpdateRecyclerViewDataEvent.SendSetEvent();
        }
    }


    @Override
    public List<String> getOptions() {
        // Copied into a new list: Arrays.asList writes through to hourLabels, so caller edits
        // would otherwise change the shared labels.
        return new ArrayList<>(Arrays.asList(AppConfig.HourFormat.hourLabels));
    }

    @Override
    public int getSelectedIndex() {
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
