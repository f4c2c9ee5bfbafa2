/*
 * Defines the two sides of the app-picking dialog. The presenter side adds nothing to Presenter,
 * while the view side must accept the grouped app list and show it.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

/**
 * SelectAppDialog 的契约
 *
 */

public interface SelectAppContract {

    interface SelectAppPresenterContract extends Presenter {



    }

    interface SelectAppViewContract extends BaseView {

        /**
         * 展示应用列表
         *
         * @param appAdMoreInfoList 要展示的列表
         */
        void showAppList(List<AppInfoVmGroupList> appAdMoreInfoList);
    }

}
