/*
 * Backs the auto-set screen by reading and writing the auto-change setting through
 * SettingInteractor. When the setting is applied, it posts UpdateWallpaperServiceEvent to cancel
 * or start the auto wallpaper service. Before starting, it checks for locally cached wallpaper
 * titles. If none are cached and the device is online, it requests them first. The start event is
 * posted whatever that request's outcome.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class WallpaperAutoSetPresenter extends BasePresenter implements WallpaperAutoSetContract.WallpaperAutoSetContractPresenter {
    /**
     * A weak reference keeps the presenter from holding the view alive. It is read in setAutoSetOn
     * to get a context for the network check.
     */
    private WeakReference<WallpaperAutoSetContract.WallpaperAutoSetContractView> viewer;
    @Inject
    SettingInteractor      setInteractor;
    @Inject
    WallpaperRepository wallpaperSettingInteractor;


    public WallpaperAutoSetPresenter(BaseView view) {
        // Fields are injected before anything else so later calls can use the interactors. The
        // cast fails unless view is a WallpaperAutoSetContractView.
        getComponent().inject(this);
        this.viewer = new WeakReference<>((WallpaperAutoSetContract.WallpaperAutoSetContractView) view);
        bind(view);
    }


    @Override
    public void setAutoSetOn(Boolean on) {
        // on is unboxed here, so a null Boolean throws NullPointerException.
        if (!on) {
            UpdateWallpaperServiceEvent.postCancelAutoWallpaper();
        } else {
            List<WallpaperTitleBean> list = wallpaperSettingInteractor.getLocalTitles();
            // Without cached titles, try to fetch them first; the service is started either way
            if (list == null || list.size() == 0) {
                if (!NetworkUtils.isConnected(viewer.get().context())) {
                    UpdateWallpaperServiceEvent.postStartAutoWallpaper();
                    return;
                }
                WallpaperRepository interactor = this.wallpaperSettingInteractor;
                // Without observeOn, the callbacks and the start event they post run on the io
                // scheduler thread. Example: no cached titles, online, request fails, and
                // onErrorCompat still posts the start event.
                interactor.loadWallpaperTitles().subscribeOn(SchedulerProvider.io()).subscribe(new CompatObserver<WallpaperTitleResponse>() {
                    public void onSubscribeCompat(Disposable d) {
                    }

                    public void onNextCompat(WallpaperTitleResponse response) {
                        onResponseData(response);
                    }

                    private void onResponseData(WallpaperTitleResponse response) {
                        UpdateWallpaperServiceEvent.postStartAutoWallpaper();
                    }

                    public void onErrorCompat(ApiException e) {
                        UpdateWallpaperServiceEvent.postStartAutoWallpaper();
                    }
                });

            }
            else {
                UpdateWallpaperServiceEvent.postStartAutoWallpaper();
            }

        }
    }

    @Override
    public boolean canToggleAutoSet(Boolean on) {
        // The returned flag is what the activity uses to decide whether to update the second row
        // and call setAutoSetOn.
        return setInteractor.setAutoReplaceWallpaper(on);
    }

    @Override
    public boolean isAutoSetOn() {
        return setInteractor.isAutoReplaceWallpaperOn();
    }
}
