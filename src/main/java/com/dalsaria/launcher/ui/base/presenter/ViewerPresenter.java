package com.dalsaria.launcher.ui.base.presenter;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: binds itself to its viewer and disposes what it tracks when the viewer is
 * destroyed.
 */
public abstract class ViewerPresenter implements Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void bind(BaseView viewer) {
        if (viewer != null) {
            viewer.bind(this);
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Disposes the given one now and stops tracking it.
     */
    public void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.delete(disposable);
            disposable.dispose();
        }
    }

    protected void dispose(Disposable disposable) {
        removeDisposable(disposable);
    }

    @Override
    public void onViewerDestroy() {
        disposables.clear();
    }
}
