/*
 * Declares the MVP pair for the given-app dialog. The viewer adds nothing to BaseView, and the
 * presenter has one action, uninstallApp, keyed by package name.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface GivenAppContract {

    interface GivenAppViewer extends BaseView {

    }

    interface GivenAppPresenter extends Presenter {

        void uninstallApp(String packageName);
    }
}
