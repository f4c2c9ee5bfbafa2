/*
 * On construction, injects the server and preference interactors through its component, keeps the
 * view only through a weak reference and binds it to the base presenter; it defines no further
 * behaviour.
 */
package com.dalsaria.launcher.ui.set.version;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class SwitchVersionPresenter extends BasePresenter implements SwitchVersionContract.Presenter {

    private WeakReference<SwitchVersionContract.View2> viewer;
    @Inject
    ServerInteractor                                         httpInteractor;
    @Inject
    PreferenceInteractor                                 globalPreferenceDao;

    public SwitchVersionPresenter(BaseView view) {
        getComponent().inject(this);
        // The cast requires the view to implement View2 or throws ClassCastException; the weak
        // reference does not keep the activity alive.
        this.viewer = new WeakReference<>((SwitchVersionContract.View2) view);
        bind(view);
    }
}
