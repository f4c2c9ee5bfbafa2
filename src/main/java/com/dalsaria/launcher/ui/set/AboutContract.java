/*
 * Pairs the About screen's presenter, whose loadConfig fetches the global configuration, with a
 * view that receives it through showConfig.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface AboutContract {
    public interface Presenter extends PresenterView {
        public void loadConfig();
    }

    public interface View2 extends BaseView {
        public void showConfig(GlobalConfig config);
    }
}
