/*
 * Pairs the view and presenter roles for the switch-version screen; neither interface declares
 * methods of its own.
 */
package com.dalsaria.launcher.ui.set.version;

import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface SwitchVersionContract {
    interface View2 extends BaseView {

    }

    interface Presenter extends PresenterView {

    }
}
