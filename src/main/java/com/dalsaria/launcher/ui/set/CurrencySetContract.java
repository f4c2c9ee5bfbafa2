package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

/**
 * The numbered getters pair with named setters: Three with setShowAppInfo, Four with
 * setNecessarySetEnabled, Five with setRecommendToThird, Seven with setSetEnabled.
 */
public interface CurrencySetContract {

    interface View2 extends BaseView {
    }

    interface Presenter extends PresenterView {

        boolean isSwitchOne();

        void setSwitchOne(Boolean switchOne);

        boolean isSwitchTwo();

        void setSwitchTwo(Boolean switchTwo);

        boolean isSwitchThree();

        void setShowAppInfo(Boolean appInfo);

        boolean isSwitchFour();

        void setNecessarySetEnabled(Boolean NecessarySet);

        boolean isSwitchFive();

        /**
         * SwitchFive must be non-null; the implementation unboxes it.
         */
        void setRecommendToThird(Boolean SwitchFive);

        boolean isSwitchSix();

        void setSwitchSix(Boolean switchSix);

        boolean isSwitchSeven();

        void setSetEnabled(Boolean set);

        /**
         * 获取 select options
         *
         * @return list
         */
        List<String> getOptions();

        /**
         * 获取 selected position
         *
         * @return position
         */
        int getSelectedIndex();

        void setHourFormat(String value);

        String getApplicationLockKey();
    }
}
