package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * The wallpaper screen's categories: "my pictures" (-1) and "my collection" (-2) first, then the
 * live wallpapers and the online categories, as stored; refreshTitles fetches them anew.
 */
public class WallpaperSettingPresenter extends BasePresenter implements WallpaperContract.WallpaperPresenter {

    @Inject
    WallpaperRepository operationInteractor;

    private final WeakReference<WallpaperContract.TitleListView> viewer;

    public WallpaperSettingPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((WallpaperContract.TitleListView) viewer);
        bind(viewer);
    }

    @Override
    public List<WallpaperTitleBean> getTitles() {
        List<WallpaperTitleBean> titles = operationInteractor.getDefaultTitles();
        List<WallpaperTitleBean> localTitles = operationInteractor.getLocalTitles();
        if (localTitles != null) {
            titles.addAll(localTitles);
        }
        return titles;
    }

    @Override
    public void refreshTitles() {
        operationInteractor.loadWallpaperTitles()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<WallpaperTitleResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(WallpaperTitleResponse response) {
                        if (response.code != 0 || viewer.get() == null) {
                            return;
                        }
                        List<WallpaperTitleBean> titles = operationInteractor.getDefaultTitles();
                        if (response.live != null) {
                            titles.add(response.live);
                        }
                        if (response.data != null) {
                            titles.addAll(response.data);
                        }
                        viewer.get().showTitles(titles);
                    }
                });
    }
}
