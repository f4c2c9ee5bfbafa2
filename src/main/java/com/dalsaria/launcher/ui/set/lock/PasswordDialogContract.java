/*
 * Declares the MVP pair for the password dialog: a presenter that saves and loads a password, and
 * a view that displays the loaded value.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface PasswordDialogContract {

    interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {

        void savePassword(String password);

        void loadPassword();
    }

    interface View2 extends BaseView {

        void showPassword(String password);
    }
}
