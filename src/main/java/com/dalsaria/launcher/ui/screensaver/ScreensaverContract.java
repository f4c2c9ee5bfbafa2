/*
 * Pairs a screen that shows a list of Screensaver records with a presenter whose
 * requestScreensavers call produces that list for showScreensavers.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface ScreensaverContract {

    interface View2 extends BaseView {
        void showScreensavers(List<Screensaver> screensavers);
    }

    interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {
        void requestScreensavers();
    }
}
