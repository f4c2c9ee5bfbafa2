package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

/**
 * The "TV necessary" apps page: the recommended apps, to install or open.
 */
public interface NecessaryContract {

    interface View extends BaseView {
        void showApps(List<RecommendAppBean> apps);

        void showError();
    }

    interface Presenter extends PresenterView {
        void loadApps();
    }
}
