/*
 * Presenter for the password dialog that takes its SettingInteractor from dependency injection and
 * holds the view only weakly. loadPassword reads the application lock key from the interactor and
 * pushes it to the view's showPassword, while savePassword hands the entered string to the
 * interactor.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PasswordDialogPresenter extends BasePresenter implements PasswordDialogContract.Presenter {

    private WeakReference<PasswordDialogContract.View2> viewer;
    @Inject
    SettingInteractor setInteractor;


    public PasswordDialogPresenter(BaseView viewer) {
        getComponent().inject(this);
        // The cast means the view passed in must implement PasswordDialogContract.View2, or
        // construction fails with a ClassCastException.
        this.viewer = new WeakReference<>((PasswordDialogContract.View2) viewer);
        bind(viewer);
    }

    @Override
    public void savePassword(String password) {
        setInteractor.removeTransmissionUser(password);
    }

    @Override
    public void loadPassword() {
        // The weak reference is dereferenced without a check, so this must run while the view is
        // still reachable.
        viewer.get().showPassword(setInteractor.getApplicationLockKey());
    }

}
