/*
 * Fetches a static wallpaper list for a path and feeds it to the wallpaper function view. showPath
 * shows loading and requests a WallpaperResponse from the repository. It flattens the response to
 * its image list, which is empty when the response code is non-zero or imgs is null, and wraps
 * each WallpaperBean in a WallpaperBeanVm. The result is delivered on the main scheduler as an
 * empty, error or list state. Work runs on the io scheduler, the view is held through a
 * WeakReference, and the subscription is registered with the base presenter's addDisposable.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperPresenter extends BasePresenter implements WallpaperContract.WallpaperPathView {

    @Inject
    WallpaperRepository mWallpaperInteractor;
    @Inject
    ScreensaverGateway screensaverInteractor;
    @Inject
    SystemInteractor mCacheInteractor;

    private WeakReference<WallpaperContract.WallpaperFunctionView> viewer;

    public WallpaperPresenter(BaseView view) {
        this.viewer = new WeakReference<WallpaperContract.WallpaperFunctionView>((WallpaperContract.WallpaperFunctionView) view);
        getComponent().inject(this);
        bind(view);
    }

    @Override
    public void showPath(final String url) {
        // Loading appears on the caller's thread before the request is subscribed.
        viewer.get().showLoading();
        mWallpaperInteractor
                .loadWallpapers(url)
                .flatMap(new Function<WallpaperResponse, ObservableSource<List<WallpaperBean>>>() {
                    @Override
                    public ObservableSource<List<WallpaperBean>> apply(WallpaperResponse response) throws Exception {
                        return extractImages(response);
                    }

                    public ObservableSource<List<WallpaperBean>> extractImages(WallpaperResponse response) throws Exception {
                        // Only code 0 with non-null imgs passes the server list through. Any
                        // non-zero code, for example code 1 with images present, becomes an empty
                        // list, so such responses reach the view as showEmpty, not showError.
                        return response.code != 0 ? Observable.just(new ArrayList<WallpaperBean>()) :
                                response.imgs == null ? Observable.just(new ArrayList<WallpaperBean>()) :
                                        Observable.just(response.imgs);
                    }
                })
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperResponse) throws Exception {
                        return toViewModels(wallpaperResponse);
                    }

                    public List<WallpaperBeanVm> toViewModels(List<WallpaperBean> beans) {
                        List<WallpaperBeanVm> vms = new ArrayList<WallpaperBeanVm>();
                        // beans is not null here, because extractImages substitutes a new empty
                        // ArrayList in both fallback cases; an empty input gives an empty output,
                        // in the same order as the input.
                        for (WallpaperBean bean : beans) {
                            vms.add(new WallpaperBeanVm(bean));
                        }
                        return vms;
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        WallpaperPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // The base observer processes the ApiException first, then the view shows
                        // its error state.
                        super.onErrorCompat(e);
                        viewer.get().showError();
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> beanVms) {
                        // A failed code, a missing imgs array and a server list with no images all
                        // end here as showEmpty.
                        if (beanVms == null || beanVms.size() == 0) {
                            viewer.get().showEmpty();
                        } else {
                            viewer.get().showWallpapers(beanVms);
                        }
                    }
                });
    }

}
