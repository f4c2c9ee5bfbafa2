/*
 * MVP contract for the auto-clean settings page. The view receives the list of app items. The
 * presenter exposes the on/off state as an Observable, saves that state and the ';'-joined
 * whitelist, and starts the app load.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface AutoCleanContract {
    interface AutoCleanViewContract extends BaseView {
        void showItems(List<GeneralItemVM> items);
    }

    interface AutoCleanPresenterContract extends PresenterView {
        Observable<Boolean> isAutoCleanEnabled();

        void setAutoCleanEnabled(boolean openD);

        void saveWhiteList(String text);

        void loadApps();
    }

}
