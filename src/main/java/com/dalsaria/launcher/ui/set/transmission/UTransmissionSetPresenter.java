/*
 * Loads image paths from the first USB drive and copies the chosen images into the screensaver or
 * wallpaper folder, reporting back to the view. loadUsbWallpapers scans on a background scheduler,
 * wraps each path as an unselected view model, groups the results into three-second batches and
 * passes them to the view on the main thread. copyWallpapers copies every file on a background
 * scheduler, then reports the list size, or null on error, through onCopyFinished. The view is
 * held weakly, and both streams register their Disposable through addDisposable.
 */
package com.dalsaria.launcher.ui.set.transmission;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.util.FileUtils2;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.UsbUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class UTransmissionSetPresenter extends BasePresenter implements UTransmissionSetContract.Presenter {

    /**
     * Provides the target folder for copies whose type is not "Screensaver".
     */
    @Inject
    WallpaperRepository mWallpaperInteractor;

    /**
     * Backs hasUsb.
     */
    @Inject
    SettingInteractor setInteractor;

    /**
     * Provides the target folder for "Screensaver" copies.
     */
    @Inject
    ScreensaverGateway mScreensaverInteractor;

    private WeakReference<UTransmissionSetContract.View2> viewer;

    /**
     * Injects the fields first, then stores the view; the cast throws ClassCastException if the
     * given view is not a View2.
     */
    public UTransmissionSetPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((UTransmissionSetContract.View2)viewer);
        bind(viewer);
    }

    @Override
    public void loadUsbWallpapers() {
        // Shows the loading dialog first. Without a drive, confirmAdd runs, which finishes the
        // page when nothing is selected, and the dialog is then cancelled.
        viewer.get().showLoadingDialog("");
        if (!hasUsb()){
            viewer.get().confirmAdd();
            viewer.get().cancelLoadingDialog();
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // Only the first USB drive is scanned
                        Iterator<String> iterator = UsbUtils.getUsbName(LauncherApp.getInstance().getApplication()).iterator();
                        if (iterator.hasNext()) {
                            // emitFile receives the emitter itself, so whatever path strings it
                            // emits flow into the map step below.
                            FileUtils2.emitFile(new File(iterator.next()), e);
                        }
                    }
                })
                .map(new Function<String,WallpaperBeanVm>() {
                    @Override
                    public WallpaperBeanVm apply(String path) throws Exception {
                        // Each path becomes a WallpaperBean with downloadUrl set to the local file
                        // path and tag set to "image_usb"; copyWallpapers later reads downloadUrl
                        // back as the source file.
                        WallpaperBean wallpaper =new WallpaperBean();
                        wallpaper.downloadUrl = path;
                        wallpaper.tag = "image_usb";
                        WallpaperBeanVm bean = new WallpaperBeanVm(wallpaper);
                        bean.setSelect(false);
                        return bean;
                    }
                })
                .buffer(3, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> list) {
                        if (viewer == null || viewer.get() == null) {
                            return;
                        }
                        // The first delivered batch closes the loading dialog, even when it is
                        // empty.
                        viewer.get().cancelLoadingDialog();
                        if (list != null) {
                            viewer.get().showWallpapers(list);
                        }
                    }

                    @Override
                    public void onCompleteCompat() {
                        viewer.get().cancelLoadingDialog();
                    }
                });
    }

    @Override
    public boolean hasUsb() {
        // The activity also calls this on every USB change event to decide whether to close.
        return setInteractor.isUsbDiskInserted();
    }

    @Override
    public void copyWallpapers(final List<WallpaperBean> wallpapers, final String type) {

        viewer.get().showLoadingDialog("");
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        // The target folder is chosen once per copy: "Screensaver" goes to the
                        // screensaver directory, any other type to the wallpaper directory.
                        File desFile = TextUtils.equals(type, "Screensaver") ? mScreensaverInteractor.getUsbScreensaverDir() : mWallpaperInteractor.getUsbWallpaperDir(); // 屏保

                        for (WallpaperBean wallpaper : wallpapers) {
                            String url = wallpaper.downloadUrl;
                            // The name is taken from the path. An empty result falls back to the
                            // current time in milliseconds written as digits.
                            String fileName = FileUtils2.getFileName(url, true);
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = System.currentTimeMillis() + "";
                            }
                            File fromFile = new File(url);
                            FileUtils2.copyFile(fromFile, desFile, fileName);
                        }
                        // Emits the size of the input list. An exception thrown by any copy skips
                        // this and ends the stream with an error instead.
                        e.onNext(wallpapers.size());
                        e.onComplete();
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<Integer>() {
                    @Override
                    public void onNextCompat(Integer integer) {
                        finishCopy(integer);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // On failure the view gets a null count, so no update event is posted, but
                        // the page still closes.
                        viewer.get().cancelLoadingDialog();
                        AppCacheCleaner.show("U盘图片复制失败!");
                        viewer.get().onCopyFinished(null);
                    }

                    // Success path: closes the dialog first, then passes the count to the view.
                    private void finishCopy(Integer count) {
                        viewer.get().cancelLoadingDialog();
                        viewer.get().onCopyFinished(count);
                    }
                });
    }
}
