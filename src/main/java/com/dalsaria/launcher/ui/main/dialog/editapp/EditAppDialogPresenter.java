/*
 * Does the edit-app dialog's data work through the injected AppInfoInteractor and reports back to
 * the dialog or through bus events. loadAppInfo runs on the caller's thread and returns its record
 * through updateAppInfo. resetStartCount and toggleTopping save on the io scheduler. The dialog is
 * held through a WeakReference, so the presenter alone does not keep it reachable.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class EditAppDialogPresenter extends BasePresenter implements EditAppDialogContract.EditAppPresenter {
    @Inject
    AppInfoInteractor appInfoInteractor;

    private WeakReference<EditAppDialogContract.EditAppViewer> viewer;

    /**
     * The viewer must implement EditAppViewer, or the cast throws ClassCastException; injection
     * runs first, so appInfoInteractor is set before any method call.
     */
    public EditAppDialogPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((EditAppDialogContract.EditAppViewer) viewer);
        bind(viewer);
    }

    @Override
    public void loadAppInfo(String packageName) {
        // Looks up by package first; on a miss, the record from getAppInfoByKey is saved before it
        // is handed to the dialog.
        AppInfo appInfo = appInfoInteractor.getAppInfoByPackage(packageName);
        if (appInfo == null) {
            appInfo = appInfoInteractor.getAppInfoByKey(packageName);
            appInfoInteractor.saveAppInfo(appInfo);
        }
        viewer.get().updateAppInfo(appInfo);
    }

    @Override
    public void resetStartCount(final AppInfo info) {
        // The reset runs on io, and ResetAppEvent is posted on the main thread once the saved
        // record is emitted; an exception thrown in the lambda goes to onErrorCompat, which does
        // nothing.
        Observable.create(emitter -> resetLaunchTimes(info, emitter))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Object value) {
                        handleResult(null);
                    }

                    private void handleResult(Void value) {
                        UpdateRecyclerViewDataEvent.ResetAppEvent();
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {

                    }
                });
    }

    private void resetLaunchTimes(AppInfo info, ObservableEmitter emitter) throws Exception {
        AppInfo app = appInfoInteractor.getAppInfoByPackage(info.getPackageName());
        // Same package-then-key lookup as loadAppInfo; the record is saved only after its launch
        // count is set to 0.
        if (app == null) {
            app = appInfoInteractor.getAppInfoByKey(info.getPackageName());
        }
        app.setLaunchTimes(0);
        appInfoInteractor.saveAppInfo(app);
        emitter.onNext(app);
        emitter.onComplete();
    }

    @Override
    public void toggleTopping(AppInfo info) {
        // Saves on io with no observeOn, so ToppingEvent is posted from the io thread.
        Observable.create(emitter -> this.persistTopping(info, emitter))
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Object value) {
                        handleResult((Void) value);
                    }

                    private void handleResult(Void value) {
                    }
                });
    }

    private void persistTopping(AppInfo info, ObservableEmitter emitter) throws Exception {
        appInfoInteractor.saveAppInfo(info);
        UpdateRecyclerViewDataEvent.ToppingEvent();
        emitter.onComplete();
    }

    @Override
    public void markUninstalling(String name) {
        // Deletes the stored record by package name; EditAppDialog calls this just before it
        // starts the uninstall.
        appInfoInteractor.removeAppInfo(name);
    }
}
