package com.dalsaria.launcher.ui.base.presenter;

import com.dalsaria.mvparchitecture.viewer.BaseView;

/**
 * A launcher viewer: a BaseView that also shows its loading dialog from a string resource.
 */
public interface ViewerView extends BaseView {
    void showLoadingDialog(int resId);
}
