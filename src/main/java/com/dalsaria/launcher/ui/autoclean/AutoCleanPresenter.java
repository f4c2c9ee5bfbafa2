/*
 * Presenter behind the auto-clean settings page. loadApps() reads the third-party app list on
 * SchedulerProvider.net(), then reads the saved whitelist. It turns each app into a GeneralItemVM,
 * marked selected when its package is whitelisted, and hands the finished list to the view on the
 * main thread. The whitelist is stored as a ';'-joined string under "AUTO_CLEAN_APP_ARRAY" through
 * PreferenceInteractor, and the on/off state goes through SettingInteractor. The view is held only
 * through a WeakReference.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.SingleCompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class AutoCleanPresenter extends BasePresenter implements AutoCleanContract.AutoCleanPresenterContract {
    /**
     * Held weakly so the presenter does not keep a destroyed activity reachable.
     */
    private WeakReference<AutoCleanContract.AutoCleanViewContract> viewer;
    @Inject
    SettingInteractor setInteractor;
    @Inject
    PreferenceInteractor globalInteractor;
    /**
     * Cached whitelist entries. The field stays null until a non-empty stored value has been read,
     * and while it is null no item is selected.
     */
    private String[] whiteListPackages;

    /**
     * Injection comes first so both interactors are set before any other method uses them.
     */
    public AutoCleanPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((AutoCleanContract.AutoCleanViewContract) viewer);
        bind(viewer);
    }

    @Override
    public void loadApps() {
        // Order matters here. doOnNext loads the whitelist before flatMap splits the list, so
        // toGeneralItem already sees whiteListPackages. toList gathers every mapped item into one
        // Single, so the view always gets one list, which is empty when there are no apps.
        Observable
                .create(AutoCleanPresenter::emitThirdApps)
                .subscribeOn(SchedulerProvider.net())
                .doOnNext(this::loadWhiteList)
                .flatMap(Observable::fromIterable)
                .map(this::toGeneralItem)
                .toList()
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new SingleCompatObserver<List<GeneralItemVM>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccessCompat(List<GeneralItemVM> thirdAppsOfDefData) {
                        onAppsLoaded(thirdAppsOfDefData);
                    }

                    public void onAppsLoaded(List<GeneralItemVM> apps) {
                        viewer.get().showItems(apps);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        viewer.get().showToast(e.getMessage());
                    }
                });
    }

    private static void emitThirdApps(ObservableEmitter<List<AppUtils.AppEntry>> e) throws Exception {
        e.onNext(AppUtils.getAppEntries("THIRD_APP"));
        e.onComplete();
    }

    /**
     * The entry list is ignored; the call only refreshes the cache. An empty stored value leaves
     * whiteListPackages unchanged. A trailing ';' adds no entry because String.split drops
     * trailing empty strings, so "com.a;com.b;" gives ["com.a", "com.b"].
     */
    private void loadWhiteList(List<AppUtils.AppEntry> entryList) throws Exception {
        String value = globalInteractor.getString("AUTO_CLEAN_APP_ARRAY");
        if (!StringUtils.isEmpty(value)) {
            whiteListPackages = value.split(";");
        }
    }

    /**
     * Every item gets type "APP". The loop stops at the first whitelist entry equal to the package
     * name: "com.b" against ["com.a", "com.b"] is selected on the second comparison.
     */
    private GeneralItemVM toGeneralItem(AppUtils.AppEntry appEntry) throws Exception {
        GeneralItemVM generalItemVM = new GeneralItemVM(new GeneralItem());
        generalItemVM.getModel().setPackageName(appEntry.getPackageName());
        generalItemVM.getModel().setType("APP");
        if (whiteListPackages != null) {
            for (String whiteOne : whiteListPackages) {
                if (StringUtils.isEquals(whiteOne, appEntry.getPackageName())) {
                    generalItemVM.setSelected(true);
                    return generalItemVM;
                }
            }
        }
        return generalItemVM;
    }

    @Override
    public Observable<Boolean> isAutoCleanEnabled() {
        // Observable.just takes the value when this method is called, not when someone subscribes.
        return Observable.just(setInteractor.isAutoCleanOn());
    }

    @Override
    public void setAutoCleanEnabled(boolean openD) {
        setInteractor.setAutoClean(openD);
    }

    @Override
    public void saveWhiteList(String whiteList) {
        globalInteractor.putString("AUTO_CLEAN_APP_ARRAY", whiteList);
    }
}
