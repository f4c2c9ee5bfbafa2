/*
 * Supplies the preference dialog with wallpaper titles and records like toggles. loadWallpapers
 * reads cached titles and requests them over the network only when the cache is empty and the
 * device is online. It delivers the final list to the view on the UI scheduler. toggleLike hands
 * one title bean to the repository's update.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperLikePresenter extends BasePresenter implements WallpaperLikeContract.WallpaperLikeContractPresenter {
    @Inject
    WallpaperRepository       wallpaperInteractor;

    /**
     * A weak reference keeps a pending load from holding the dialog alive. It is dereferenced both
     * in the network check and when delivering results.
     */
    private WeakReference<WallpaperLikeContract.WallpaperLikeContractView> viewRef;

    public WallpaperLikePresenter(BaseView view) {
        // Injection runs first so wallpaperInteractor is set before any load. The cast fails
        // unless view is a WallpaperLikeContractView.
        getComponent().inject(this);
        this.viewRef = new WeakReference<>((WallpaperLikeContract.WallpaperLikeContractView) view);
        bind(view);
    }


    // Emits the cached titles, falling back to a network request when the cache is empty
    @Override
    public void loadWallpapers() {
        Observable.create(new ObservableOnSubscribe<List<WallpaperTitleBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperTitleBean>> e) {
                List<WallpaperTitleBean> cacheWallpaperTitles = wallpaperInteractor.getLocalTitles();
                if (cacheWallpaperTitles == null || cacheWallpaperTitles.size() == 0) {
                    // A null or empty cache becomes a new empty list, so flatMap can call size()
                    // without a null check.
                    e.onNext(new ArrayList<WallpaperTitleBean>());
                } else {
                    e.onNext(cacheWallpaperTitles);
                }
                e.onComplete();
            }
        }).flatMap(new Function<List<WallpaperTitleBean>, ObservableSource<List<WallpaperTitleBean>>>() {
            @Override
            public ObservableSource<List<WallpaperTitleBean>> apply(List<WallpaperTitleBean> wallpapers) throws Exception {
                // Example: an empty cache while online triggers the network request. An empty
                // cache while offline shows the empty list. Any cached titles are shown as they
                // are, with no request.
                if (wallpapers.size() == 0 && NetworkUtils.isConnected(viewRef.get().context())) {
                    return wallpaperInteractor.loadWallpaperTitles()
                            .subscribeOn(SchedulerProvider.io())
                            .map(new Function<WallpaperTitleResponse, List<WallpaperTitleBean>>() {
                                @Override
                                public List<WallpaperTitleBean> apply(WallpaperTitleResponse wallpaperTitleResponse) {
                                    // A response with null data falls back to the empty list, so
                                    // this path never hands null to the view.
                                    return wallpaperTitleResponse.data == null ? wallpapers : wallpaperTitleResponse.data;
                                }
                            }).subscribeOn(SchedulerProvider.io());
                } else {
                    return Observable.just(wallpapers);
                }
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.ui()).subscribe(new CompatObserver<List<WallpaperTitleBean>>() {

            @Override
            public void onSubscribeCompat(Disposable d) {
                // The subscription is tracked through BasePresenter's addDisposable.
                addDisposable(d);
            }

            public void onNextCompat(List<WallpaperTitleBean> wallpapers) {
                // This runs on the UI scheduler because of observeOn above, so the view can update
                // its adapter directly.
                viewRef.get().showWallpapers(wallpapers);
            }
        });
    }

    @Override
    public void toggleLike(WallpaperTitleBean data) {
        // Only the repository update happens here; the dialog refreshes the row itself after
        // calling this.
        wallpaperInteractor.updateWallpaperTitle(data);
    }
}
