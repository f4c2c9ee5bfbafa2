/*
 * Handles the dialog's uninstall action. The package name is passed to
 * SettingInteractor.saveTransmissionUser, and then
 * UpdateRecyclerViewDataEvent.RecommendToThirdEvent is called. The constructor injects the
 * interactor and keeps the viewer.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GivenAppPresenterImpl extends BasePresenter implements GivenAppContract.GivenAppPresenter {

    @Inject
    SettingInteractor interactor;
    private WeakReference<GivenAppContract.GivenAppViewer> viewer;


    @Inject
    public GivenAppPresenterImpl(BaseView viewer) {
        // The interactor is injected here, before uninstallApp can use it. The viewer is cast to
        // GivenAppViewer, held only through a weak reference, and also passed to bind.
        getComponent().inject(this);
        this.viewer = new WeakReference<>((GivenAppContract.GivenAppViewer) viewer);
        bind(viewer);
    }

    @Override
    public void uninstallApp(String packageName) {
        // The interactor call runs before the recycler-update event is sent.
        interactor.saveTransmissionUser(packageName);
        UpdateRecyclerViewDataEvent.RecommendToThirdEvent();
    }
}
