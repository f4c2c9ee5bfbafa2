package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.mvparchitecture.presenter.IPresenter;
import com.dalsaria.mvparchitecture.viewer.IViewer;

/**
 * Contract between the password dialog and its presenter. The presenter saves and loads; the view
 * receives the loaded value.
 */
public interface PasswordDialogContract {

    interface Presenter extends IPresenter {

        void savePassword(String password);

        void loadPassword();
    }

    interface View2 extends IViewer {

        /**
         * Called from loadPassword with the stored value.
         */
        void showPassword(String password);
    }
}
