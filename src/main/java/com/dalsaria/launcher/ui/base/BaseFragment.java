package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dalsaria.launcher.inject.factory.ViewerComponent;
import com.dalsaria.launcher.ui.base.presenter.ViewerView;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

/**
 * A fragment that is a viewer: it injects itself through getViewerComponent, shows toasts and the
 * loading dialog through a ViewerDelegate on its activity, and hears onShow when it is shown again
 * after being hidden.
 */
public abstract class BaseFragment extends Fragment implements ViewerView {
    private ViewerDelegate viewerDelegate;

    protected ViewerComponent getViewerComponent() {
        return BaseActivity.viewerComponent(this);
    }

    private ViewerDelegate delegate() {
        if (viewerDelegate == null) {
            viewerDelegate = new ViewerDelegate(getActivity());
        }
        return viewerDelegate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        }
    }

    /**
     * Called when the fragment is shown again after being hidden.
     */
    public void onShow() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate().onViewerDestroy();
    }

    @Override
    public void showToast(String msg) {
        delegate().showToast(msg);
    }

    public void showToast(int resId) {
        delegate().showToast(resId);
    }

    @Override
    public void showLoadingDialog(String msg) {
        delegate().showLoadingDialog(msg);
    }

    @Override
    public void showLoadingDialog(int resId) {
        delegate().showLoadingDialog(resId);
    }

    @Override
    public void cancelLoadingDialog() {
        delegate().cancelLoadingDialog();
    }

    @Override
    public Context context() {
        return getActivity() == null ? null : delegate().context();
    }

    @Override
    public BaseView bind(Presenter presenter) {
        return delegate().bind(presenter);
    }
}
