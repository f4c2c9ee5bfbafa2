package com.dalsaria.mvparchitecture.viewer;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;
import com.dalsaria.mvparchitecture.presenter.Presenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A viewer delegate on a weakly held Context. The presenters bound to it are told on
 * onViewerDestroy; after that, and once the Context is gone or its Activity finishing,
 * checkViewer() is false and the viewer calls do nothing.
 */
public abstract class BaseViewer implements BaseView {

    protected WeakReference<Context> mContextRef;
    private final List<OnViewerDestroyListener> destroyListeners = new ArrayList<>();
    private boolean destroyed;

    public BaseViewer(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    protected boolean checkViewer() {
        Context context = mContextRef.get();
        if (destroyed || context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public BaseView bind(Presenter presenter) {
        if (presenter != null && !destroyListeners.contains(presenter)) {
            destroyListeners.add(presenter);
        }
        return this;
    }

    @Override
    public Context context() {
        return destroyed ? null : mContextRef.get();
    }

    @Override
    public void showLoadingDialog(String msg) {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    public void onViewerResume() {
        destroyed = false;
    }

    public void onViewerPause() {
    }

    public void onViewerDestroy() {
        List<OnViewerDestroyListener> listeners = new ArrayList<>(destroyListeners);
        destroyListeners.clear();
        for (OnViewerDestroyListener listener : listeners) {
            listener.onViewerDestroy();
        }
        destroyed = true;
    }
}
