package com.dalsaria.zenith.library.ui.base.presenter;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter bound to one viewer; its requests end when the viewer is destroyed.
 */
public class BasePresenter<V> {
    protected V viewer;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void bind(V viewer) {
        this.viewer = viewer;
    }

    protected void add(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void logError(Throwable throwable) {
        Log.w(getClass().getSimpleName(), "request failed", throwable);
    }

    public void onViewerDestroy() {
        disposables.clear();
    }
}
