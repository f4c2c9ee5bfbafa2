/*
 * Turns item clicks on a WallpaperPresenter into a stream of clicked positions, starting with -1
 * as the value before any click. Each subscription creates a ClickListener that serves both as the
 * presenter's item click listener and as the subscriber's Disposable.
 */
package com.dalsaria.launcher.util.observable;

import android.view.View;

import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperPresenter;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class SelectedIndexObservable extends DefaultValueObservable<Integer>{

    private WallpaperPresenter presenter;

    public SelectedIndexObservable(WallpaperPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeSource(Observer<? super Integer> observer) {
        ClickListener listener = new ClickListener(presenter, observer);
        observer.onSubscribe(listener);
        presenter.setClickListener(listener);
    }

    @Override
    protected Integer getDefaultValue() {
        return getDefaultIndex();
    }

    protected Integer getDefaultIndex() {
        return -1;
    }

    /**
     * MainThreadDisposable runs onDispose on the main thread, where passing null to
     * setClickListener detaches the presenter from this subscriber.
     */
    static final class ClickListener extends MainThreadDisposable
            implements BaseListAdapter.OnItemClickListener{
        private final WallpaperPresenter presenter;
        private final Observer<? super Integer> observer;

        ClickListener(WallpaperPresenter presenter, Observer<? super Integer> observer) {
            this.presenter = presenter;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            presenter.setClickListener((BaseListAdapter.OnItemClickListener) null);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Clicks that arrive after disposal are dropped, which covers a click delivered before
            // the null listener takes effect.
            if (!isDisposed()) {
                observer.onNext(position);
            }
        }
    }
}
