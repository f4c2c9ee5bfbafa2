package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.launcher.inject.factory.ViewerComponent;
import com.dalsaria.launcher.ui.base.presenter.ViewerView;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

/**
 * An image view that is a viewer of its own: it injects itself through getViewerComponent, shows toasts
 * and the loading dialog through a ViewerDelegate, and tells its presenters when it leaves the
 * window (onDestroy).
 */
public abstract class BaseImageView extends GonImageView implements ViewerView {
    private final ViewerDelegate viewerDelegate;

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewerDelegate = new ViewerDelegate(context);
    }

    protected ViewerComponent getViewerComponent() {
        return BaseActivity.viewerComponent(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    public void onDestroy() {
        viewerDelegate.onViewerDestroy();
    }

    @Override
    public void showToast(String msg) {
        viewerDelegate.showToast(msg);
    }

    @Override
    public void showLoadingDialog(String msg) {
        viewerDelegate.showLoadingDialog(msg);
    }

    @Override
    public void showLoadingDialog(int resId) {
        viewerDelegate.showLoadingDialog(resId);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }

    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    @Override
    public BaseView bind(Presenter presenter) {
        return viewerDelegate.bind(presenter);
    }
}
