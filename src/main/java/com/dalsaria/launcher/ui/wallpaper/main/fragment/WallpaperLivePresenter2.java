/*
 * Loads the live-wallpaper sets for a chosen path and hands them to the live-wallpaper view.
 * onPathSelected shows loading, then asks the wallpaper repository for the sets at that URL on the
 * io scheduler. Each LiveSet gets its status from the local picture-file check and is wrapped in a
 * WallpaperLiveSetVm. On the main scheduler the view then gets an error state, an empty state or
 * the list. The view is held through a WeakReference, and the subscription is passed to the base
 * presenter's addDisposable.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperLiveSetVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.live.WallpaperLiveUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperLivePresenter2 extends BasePresenter implements WallpaperContract.WallpaperPathCallback {

    @Inject
    WallpaperRepository mWallpaperInteractor;
    @Inject
    ScreensaverGateway screensaverInteractor;
    @Inject
    SystemInteractor mCacheInteractor;

    private WeakReference<WallpaperContract.LiveWallpaperView> viewer;

    public WallpaperLivePresenter2(BaseView view) {
        this.viewer = new WeakReference<WallpaperContract.LiveWallpaperView>((WallpaperContract.LiveWallpaperView) view);
        getComponent().inject(this);
        bind(view);
    }

    @Override
    public void onPathSelected(final String url) {
        // Loading is shown on the caller's thread before the request is subscribed; a later error,
        // empty or list callback replaces it.
        viewer.get().showLoading();
        mWallpaperInteractor
                .loadLiveWallpaper(url)
                .map(new Function<WallpaperLive, List<WallpaperLiveSetVm>>() {
                    @Override
                    public List<WallpaperLiveSetVm> apply(WallpaperLive wallpaperResponse) throws Exception {
                        return toViewModels(wallpaperResponse);
                    }

                    public List<WallpaperLiveSetVm> toViewModels(WallpaperLive live) {
                        List<WallpaperLiveSetVm> vms = new ArrayList<WallpaperLiveSetVm>();
                        // A null response, a null list or an empty list all give an empty
                        // view-model list, which onNextCompat reports through showEmpty rather
                        // than showError.
                        if (live != null && live.getList() != null && live.getList().size() > 0) {
                            for (WallpaperLive.LiveSet set : live.getList()) {
                                // The status is written onto the repository's LiveSet itself
                                // before wrapping; three sets give three view models, in list
                                // order.
                                set.status = WallpaperLiveUtils.checkPicFiles(set);
                                vms.add(new WallpaperLiveSetVm(set));
                            }
                        }
                        return vms;
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperLiveSetVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        WallpaperLivePresenter2.this.addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // The base observer handles the ApiException first, then the view switches
                        // to its error state.
                        super.onErrorCompat(e);
                        viewer.get().showError();
                    }

                    @Override
                    public void onNextCompat(List<WallpaperLiveSetVm> beanVms) {
                        if (beanVms == null || beanVms.size() == 0) {
                            viewer.get().showEmpty();
                        } else {
                            viewer.get().showWallpapers(beanVms);
                        }
                    }
                });
    }

}
