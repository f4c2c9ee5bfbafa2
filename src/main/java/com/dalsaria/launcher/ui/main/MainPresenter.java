/*
 * Serves the main screen: it opens apps and folders, watches downloads to install finished apps,
 * runs an hourly settings check and loads silence info. Interactors come from the Dagger component
 * or, if injection throws, from direct implementations. Database work runs on the db scheduler and
 * results return on the UI thread to the MainItemView held by weak reference; most subscriptions
 * are tracked through addDisposable. The download watcher and the hourly subscription are the
 * state kept between calls, each guarded by its own field.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.pojo.SilenceEntity;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;
import com.dalsaria.launcher.impl.ApkInstaller;
import com.dalsaria.launcher.impl.LauncherItemClicker;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.receiver.ReceiverHelper;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@SuppressWarnings("unchecked")
public class MainPresenter extends BasePresenter implements MainContract.MainView {
    /**
     * Currently registered DownloadManager observer, or null before the first registration; it
     * stays set after unregisterDownloadWatcher.
     */
    private DataWatcher dataWatcher;

    @Inject SettingInteractor setInteractor;
    @Inject RecommendListInteractor mainInteractor;
    @Inject FolderInteractor folderInteractor;
    @Inject AppInfoInteractor appInfoInteractor;

    /**
     * Hourly interval subscription; non-null means a check is running, which makes
     * startHourlyCheck return at once.
     */
    private Disposable disposable;
    /**
     * Weak, so the presenter does not keep the screen alive; every callback calls get() directly
     * and expects the view to still exist.
     */
    private WeakReference<MainContract.MainItemView> viewer;

    public MainPresenter(BaseView modelView) {
        try {
            // Any injection failure is printed and replaced by constructing the four
            // implementations directly, so the fields are set on both paths.
            getComponent().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
            setInteractor = new SetInteractorImpl();
            mainInteractor = new OperationRecommendationAppInteractorImpl();
            folderInteractor = new FolderInteractorImpl();
            appInfoInteractor = new AppInfoInteractorImpl();
        }
        // modelView must also implement MainItemView, or this cast throws ClassCastException.
        viewer = new WeakReference<>((MainContract.MainItemView) modelView);
        bind(modelView);
    }

    @Override
    public boolean isSilenceOn() {
        return setInteractor.isScreensaverOpen();
    }

    @Override
    public Boolean isSilenceEnabled() {
        // Any non-zero install mode counts as enabled: mode 0 gives false, mode 1 or 2 gives true.
        return setInteractor.getInstallMode() != 0;
    }

    @Override
    public void openApp(final GeneralItem item) {
        final MainPresenter presenter = this;
        // The lookup runs synchronously on the caller's thread, before any scheduler applies; with
        // no match nothing is saved or shown.
        final AppInfo found = findAppInfo(item);
        if (found == null) return;
        // Saves the record on the db scheduler, then shows it on the UI thread with 1 as the
        // second argument.
        Observable.just(found)
                .doOnNext(info -> {
                    saveAppInfo(info);
                })
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.ui())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        final AppInfo info = (AppInfo) o;
                        onAppInfoLoaded(info);
                    }
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        presenter.addDisposable(d);
                    }
                    public void onAppInfoLoaded(final AppInfo appInfo) {
                        if (appInfo != null) {
                            viewer.get().showAppInfo(appInfo, 1);
                        }
                    }
                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }


    /**
     * Declared to throw so it can serve inside doOnNext, whose RxJava consumer may throw checked
     * exceptions.
     */
    private void saveAppInfo(AppInfo appInfo) throws Exception {
        appInfoInteractor.saveAppInfo(appInfo);
    }

    @Override
    public void openOrInstallApp(final GeneralItem item) {
        // An app that is not installed goes to LauncherItemClicker with the activity found from
        // the view's context, and any exception there is only printed; an installed app is saved
        // again and passed to showInstalledApp.
        if (!AppUtils.isAppInstalled(item.getPackageName())) {
            try {
                LauncherItemClicker.onItemClick(ActivityUtils.findActivity(viewer.get().context()), item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final MainPresenter presenter = this;
            final AppInfo found = findAppInfo(item);
            if (found == null) return;
            Observable.just(found)
                    .doOnNext(info ->
                            updateAppInfo(info))
                    .subscribeOn(SchedulerProvider.db())
                    .observeOn(SchedulerProvider.ui())
                    .subscribe(new CompatObserver() {
                        @Override
                        public void onNextCompat(Object o) {
                            final AppInfo info = (AppInfo) o;
                            onInstalledAppLoaded(info);
                        }
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            presenter.addDisposable(d);
                        }
                        public void onInstalledAppLoaded(final AppInfo info) {
                            if (info != null) {
                                viewer.get().showInstalledApp(info);
                            }
                        }
                        @Override
                        public void onErrorCompat(ApiException e) {
                            super.onErrorCompat(e);
                        }
                    });
        }
    }

    /**
     * Same save as saveAppInfo, used on the installed-app path.
     */
    private void updateAppInfo(AppInfo info) throws Exception {
        appInfoInteractor.saveAppInfo(info);
    }

    @Override
    public void openFolder(final GeneralItem item) {
        // Reads the folder by id on the db scheduler and shows it on the UI thread; its Disposable
        // is not handed to addDisposable.
        Observable.create(emitter -> queryFolder(item, emitter))
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.ui())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        final FolderInfo folder = (FolderInfo) o;
                        onFolderLoaded(folder);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    public void onFolderLoaded(final FolderInfo folder) {
                        if (folder != null) {
                            viewer.get().showFolderInfo(folder);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    private void queryFolder(final GeneralItem item, ObservableEmitter emitter) throws Exception {
        // Emits a single value and never calls onComplete.
        emitter.onNext(folderInteractor.getFolderById(item.getFolderId()));
    }


    @Override
    public void editFolder(final GeneralItem item) {
        final MainPresenter presenter = this;
        // Same folder lookup as openFolder, but the result opens the editor and the subscription
        // is tracked.
        Observable.create(emitter -> queryFolderInfo(item,emitter))
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.ui())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        final FolderInfo folder = (FolderInfo) o;
                        onFolderForEditLoaded(folder);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        presenter.addDisposable(d);
                    }

                    public void onFolderForEditLoaded(final FolderInfo folder) {
                        if (folder != null) {
                            viewer.get().showFolderEditor(folder);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    private void queryFolderInfo(final GeneralItem item, ObservableEmitter emitter) throws Exception {
        emitter.onNext(folderInteractor.getFolderById(item.getFolderId()));
    }


    @Override
    public void startHourlyCheck() {
        // Only one hourly subscription at a time; it must be disposed and cleared before a new one
        // can start.
        if(disposable!=null)return;
        // The setting can turn the shared application flag on but never off here, so a flag set
        // earlier still starts the timer. Example: setting off, flag already true, the
        // subscription starts, and the immediate first tick sees the setting off and disposes it.
        if (setInteractor.isUpdateCountOn()) {
            ZMApplication.hourlyCheckEnabled = true;
        }
        if (ZMApplication.hourlyCheckEnabled) {
            // Initial delay 0, so the first tick arrives at once and then every hour, on the net
            // scheduler.
            Observable.interval(0L, 1L, TimeUnit.HOURS)
                    .subscribeOn(SchedulerProvider.net())
                    .subscribe(new CompatObserver() {
                        @Override
                        public void onNextCompat(Object o) {
                            onHourlyTick((Long) o);
                        }
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            addDisposable(d);
                            // Also stored in the field so a tick can dispose this subscription
                            // itself.
                            disposable=d;
                        }
                        public void onHourlyTick(final Long tick) {
                            // Each tick re-reads the setting; once it is off the timer stops and
                            // the field is cleared so startHourlyCheck can run again.
                            if (setInteractor.isUpdateCountOn()) {
                                ZMApplication.hourlyCheckEnabled = true;
                            } else {
                                disposable.dispose();
                                disposable=null;
                            }
                        }
                        @Override
                        public void onErrorCompat(ApiException e) {
                            super.onErrorCompat(e);
                            // Shows the error message through the view in addition to the default
                            // handling.
                            viewer.get().showToast(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void loadSilenceInfo() {
        // No subscribeOn is set here, so the request runs where getSilenceInfo's observable places
        // it; results arrive on the UI thread.
        mainInteractor.getSilenceInfo()
                .observeOn(SchedulerProvider.ui())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        final SilenceInfoResponse response = (SilenceInfoResponse) o;
                        handleSilenceInfo(response);
                    }
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                    public void handleSilenceInfo(final SilenceInfoResponse response) {
                        // Only a non-null data payload replaces the application's silence entity;
                        // an empty response leaves the previous one.
                        if (response.getData() != null) {
                            final SilenceEntity silenceInfo = response.getData();
                                ZMApplication.instance.setSilenceEntity(silenceInfo);
                        }
                    }
                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    @Override
    public void search(String input) {
        // The fetched list is mapped to true and onResult ignores it, so the call's effects are
        // only those inside getRecommendAppsByType; with no observeOn, callbacks run on the
        // background scheduler.
        mainInteractor.getRecommendAppsByType(input)
                .subscribeOn(SchedulerProvider.background())
                 .map(list->alwaysTrue(list))
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        onResult((Boolean) o);
                    }
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                    public void onResult(Boolean result){}
                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }
    /**
     * Ignores its list, so search emits true for every result.
     */
    private static Boolean alwaysTrue(List list) throws Exception {
        return true;
    }

    private AppInfo findAppInfo(GeneralItem item){
        // Tries the package name as a package first, then the same name as a key; null when both
        // miss.
        AppInfo info=appInfoInteractor.getAppInfoByPackage(item.getPackageName());
        if (info==null){
            info=appInfoInteractor.getAppInfoByKey(item.getPackageName());
        }
        return info;
    }

    @Override
    public void unregisterDownloadWatcher() {
        // Removes the observer but leaves the field set, so a later call removes the same watcher
        // again.
        if (dataWatcher != null)
            DownloadManager.getInstance(viewer.get().context()).removeObserver(dataWatcher);
    }
    @Override
    public synchronized void registerDownloadWatcher() {
        // Drop the previous watcher before a new one replaces it.
        if (dataWatcher != null)
            DownloadManager.getInstance(viewer.get().context()).removeObserver(dataWatcher);
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                // Only completed entries are handled; null entries and other statuses are ignored.
                if (entry == null) return;
                switch (entry.status) {
                    // A finished download of an app that is not yet installed is installed from
                    // its file; an install error is only logged and skips
                    // ReceiverHelper.onInstallStarted.
                    case completed:
                        if (!AppUtils.isAppInstalled(entry.packName)) {
                            try {
                                ApkInstaller.install(DownloadManager.getInstance(viewer.get().context()).getDownloadFile(entry.url), entry.packName);
                                ReceiverHelper.onInstallStarted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Checked after every completed entry, even one already installed: with no
                        // tasks left, or a null list, the watcher removes itself.
                        List tasks= DownloadManager.getInstance(viewer.get().context()).getAllTasks();
                        if (tasks==null||tasks.size()==0){
                            unregisterDownloadWatcher();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        DownloadManager.getInstance(viewer.get().context()).addObserver(dataWatcher);
    }
    @Override
    public void onViewerDestroy() {
        // Stops download watching when the screen goes away, after the base cleanup.
        super.onViewerDestroy();
        unregisterDownloadWatcher();
    }
    @Override
    public void openSettings() {
        // Only reports system parameter statistics; nothing is opened here.
        StatisticsHelper.reportSystemParamStats();
    }


}
