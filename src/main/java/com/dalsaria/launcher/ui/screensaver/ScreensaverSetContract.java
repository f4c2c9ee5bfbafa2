/*
 * Pairs an empty screensaver settings view with the presenter operations it calls: reading and
 * writing the switch, enabled flag and timeout, checking whether the screensaver is started, and
 * turning timeouts into labels.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface ScreensaverSetContract {

    interface ScreensaverSetView extends BaseView {

    }

    interface ScreensaverSetPresenter extends Presenter {

        boolean isScreensaverOn();

        void setScreensaverSwitch(Boolean ret);

        void setScreensaverEnabled(boolean ret);

        void setScreensaverTime(Long ret);

        String getCurrentTimeText();

        boolean isScreensaverStarted();

        String getTimeText(long newTime);
    }

}
