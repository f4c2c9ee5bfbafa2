/*
 * Declares the settings screen's contract: a view with no methods of its own, and a presenter
 * exposing paired getters and setters for each toggle plus an hour-format chooser.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

/**
 * isAppStoreOn pairs with setNecessarySetEnabled, and isSystemDesktopOn with setSetEnabled.
 */
public interface CurrencySetContract {

    interface View2 extends BaseView {
    }

    /**
     * Boolean setters take boxed values, so null can reach the implementation, and each setter
     * handles it differently.
     */
    interface Presenter extends PresenterView {

        boolean isDesktopRemindingOpen();

        void setDesktopRemindingOpen(Boolean open);

        boolean isAutoStartOn();

        void setAutoStart(Boolean autoStart);

        boolean isShowAppInfoOn();

        void setShowAppInfo(Boolean appInfo);

        boolean isAppStoreOn();

        void setNecessarySetEnabled(Boolean NecessarySet);

        boolean isRecommendToThird();

        /**
         * recommendToThird must be non-null; the implementation unboxes it.
         */
        void setRecommendToThird(Boolean recommendToThird);

        boolean isPasswordLockOn();

        void setPasswordLock(Boolean passwordLock);

        boolean isSystemDesktopOn();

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

        /**
         * Takes the format as a string, while getSelectedIndex reports the current choice as an
         * index.
         */
        void setHourFormat(String value);

        String getApplicationLockKey();
    }
}
