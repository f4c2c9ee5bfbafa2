/*
 * Keeps a launcher view's wallpaper in step with a wallpaper repository. Cached and refreshed
 * wallpaper streams both end in one shared observer. That observer shows a bean only when its
 * download URL differs from lastWallpaperUrl, and falls back to a null bean on a non-bean item or
 * an error. When the auto-replace setting is on, a 60-second interval checks a stored timestamp
 * and calls refreshWallpaper once more than a minute has passed. The shared observer rewrites that
 * timestamp whenever it shows a new wallpaper. Subscriptions are registered through addDisposable
 * from BasePresenter.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xlog.XLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AutoWallpaperPresenter extends BasePresenter implements AutoWallpaperContract.AutoWallpaperPresenterContract {

    public static final String TAG = AutoWallpaperPresenter.class.getName();

    @Inject
    WallpaperRepository wallpaperInteractor;
    @Inject
    SystemInteractor cacheInteractor;
    @Inject
    SettingInteractor setInteractor;
    @Inject
    PreferenceInteractor globalInteractor;
    /**
     * Starts empty, so the first bean with a non-empty URL, or the first fallback, reaches the
     * view. For the fallback state it holds the literal text "R.drawable.bg_launcher_default" as a
     * marker.
     */
    private String lastWallpaperUrl = "";

    /**
     * Held weakly, so the presenter alone does not keep the view reachable.
     */
    private WeakReference<AutoWallpaperContract.AutoWallpaperViewContract> viewer;
    /**
     * The latest interval subscription, kept so setAutoRefresh(false) can dispose it.
     */
    private io.reactivex.disposables.Disposable refreshSubscription;

    public AutoWallpaperPresenter(BaseView wallpaperView) {
        // Injection must run first, since the methods below read the injected interactors. The
        // cast needs the view to implement AutoWallpaperViewContract, or it throws
        // ClassCastException.
        getComponent().inject(this);
        viewer = new WeakReference<>((AutoWallpaperContract.AutoWallpaperViewContract) wallpaperView);
        bind(wallpaperView);
    }

    @Override
    public synchronized void setAutoRefresh(boolean isAutoRefresh) {
        // true restarts the timer, which still starts nothing while the auto-replace setting is
        // off; false disposes the current timer if one was ever started.
        if (isAutoRefresh) {
            startRefreshTimer();
        } else {
            if (refreshSubscription != null) {
                refreshSubscription.dispose();
            }
        }
    }

    @Override
    public void loadWallpaperCache() {
        // Loads on the computation scheduler and delivers on the main thread into the shared
        // observer, so the cached bean goes through the same URL check as a refresh.
        wallpaperInteractor.loadCurrentWallpaper()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(wallpaperObserver);
    }

    @Override
    public void startRefreshTimer() {
        // The previous timer is handed to removeDisposable before a new one may be created.
        removeDisposable(refreshSubscription);
        if (setInteractor.isAutoReplaceWallpaperOn()) {
            // interval emits its first tick after 60 seconds, then every 60 seconds, on RxJava's
            // computation scheduler.
            io.reactivex.Observable.interval(60L, TimeUnit.SECONDS).subscribe(new CompatObserver() {
                @Override
                public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                    // Stores the handle in refreshSubscription in the same step that registers it.
                    addDisposable(refreshSubscription = d);
                }

                @Override
                public void onNextCompat(Object o) {
                    checkWallpaperAge((Long) o);
                }

                public void checkWallpaperAge(Long tick) {
                    // The stamp is stored as text. With no stamp, the first tick only writes the
                    // current time. The next tick comes about 60000 ms later, right at the limit,
                    // so a refresh may wait one more tick. If no new wallpaper is shown, the stamp
                    // is not renewed, so refreshes continue on later ticks.
                    String time = globalInteractor.getObject("update_wallpaper_time", String.class);
                    if(TextUtils.isEmpty(time)){
                        globalInteractor.putObject("update_wallpaper_time",""+System.currentTimeMillis());
                    }else {
                        try {
                            long last=Long.parseLong(time);
                            if(System.currentTimeMillis()-last>1000*60){
                                refreshWallpaper();
                            }
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            globalInteractor.putObject("update_wallpaper_time",""+0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isWallpaperAvailable() {
        return wallpaperInteractor.isLiveWallpaperSet();
    }

    @Override
    public void refreshWallpaper() {
        // doOnNext sits before observeOn, so downloadWallpaper runs with each item on the db
        // scheduler. The view-active filter and the shared observer run on the main thread. Items
        // that arrive while the view reports inactive are dropped, so lastWallpaperUrl and the
        // timestamp stay unchanged.
        wallpaperInteractor.loadWallpaperBySwitch()
                .doOnNext(o -> downloadWallpaper(o))
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.main())
                .filter(o -> isViewActive(o))
                .subscribe(wallpaperObserver);
    }

    /**
     * Only WallpaperBean items are saved through setCurrentWallpaper; other items pass on unsaved.
     * The save's subscription is registered so the presenter can dispose it.
     */
    private void downloadWallpaper(Object o) throws Exception {
        if (o instanceof WallpaperBean) {
            wallpaperInteractor.setCurrentWallpaper((WallpaperBean) o)
                    .subscribe(new CompatObserver() {

                        @Override
                        public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNextCompat(Object o) {
                            onSaved((Boolean) o);
                        }
                        public void onSaved(Boolean isSuccess) {
                        }
                    });
        }
    }

    /**
     * Shared by loadWallpaperCache and refreshWallpaper, so both streams update lastWallpaperUrl
     * and the view the same way.
     */
    private CompatObserver<Object> wallpaperObserver = new CompatObserver<Object>() {

        @Override
        public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNextCompat(Object o) {
            XLog.e("mWallpaperDataProcessing","mWallpaperDataProcessing");
            if (o instanceof WallpaperBean) {
                XLog.e("mWallpaperDataProcessing","mWallpaperDataProcessing"+"1");
                // When the URL matches the last one shown, nothing is pushed and the timestamp is
                // not renewed.
                if (!TextUtils.equals(lastWallpaperUrl, ((WallpaperBean) o).downloadUrl)) {
                    XLog.e("mWallpaperDataProcessing","mWallpaperDataProcessing"+"2");
                    lastWallpaperUrl = ((WallpaperBean) o).downloadUrl;
                    viewer.get().setWallpaperBean((WallpaperBean) o);
                    //拿到新的壁纸
                    globalInteractor.putObject("update_wallpaper_time",""+System.currentTimeMillis());
                }
            } else {
                // Any non-bean item means the fallback. The marker check sends
                // setWallpaperBean(null) once per switch into the fallback, not once per item.
                if (!TextUtils.equals(lastWallpaperUrl, "R.drawable.bg_launcher_default")) {
                    XLog.e("mWallpaperDataProcessing","mWallpaperDataProcessing"+"3");
                    lastWallpaperUrl = "R.drawable.bg_launcher_default";
                    viewer.get().setWallpaperBean(null);
                }
            }
        }

        @Override
        public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
            // Errors get the same one-time fallback as a non-bean item.
            if (!TextUtils.equals(lastWallpaperUrl, "R.drawable.bg_launcher_default")) {
                lastWallpaperUrl = "R.drawable.bg_launcher_default";
                viewer.get().setWallpaperBean(null);
            }
        }
    };

    private boolean isViewActive(Object o) throws Exception {
        // The item is ignored; the decision rests only on the view's current state.
        return viewer.get().isViewActive();
    }

}
