package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

/**
 * The one-shot clean (CleanActivity): the presenter frees memory, the page shows what was freed.
 */
public interface CleanContract {

    interface CleanViewContract extends BaseView {
        void showCleanResult(String message);
    }

    interface CleanPresenterContract extends PresenterView {
        void startClean();
    }
}
