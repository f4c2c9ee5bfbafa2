/*
 * Loads third-party apps for the app-picking dialog and passes them to the view as grouped
 * entries. loadApps runs queryApps on the background scheduler and delivers the result to
 * showAppList on the main thread. The view is reached through a weak reference that the
 * constructor fills from the injected BaseView.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * SelectAppDialog 的 Presenter
 */

public class SelectAppPresenter extends BasePresenter implements SelectAppContract.SelectAppPresenterContract {

    private WeakReference<SelectAppContract.SelectAppViewContract> viewer;

    @Inject
    public SelectAppPresenter(BaseView viewer) {
        getComponent().inject(this);
        // The cast requires the injected BaseView to implement SelectAppViewContract. Any other
        // view fails here with a ClassCastException.
        this.viewer = new WeakReference<>((SelectAppContract.SelectAppViewContract) viewer);
        bind(viewer);
    }

    public void loadApps() {
        Observable.create(SelectAppPresenter::queryApps)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<List<AppInfoVmGroupList>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroupList> list) {
                        // Because of observeOn this runs on the main thread, so the view can be
                        // updated directly.
                        viewer.get().showAppList(list);
                    }

                });
    }

    /**
     * Builds one AppInfoVmGroupList whose groups each hold up to 10 entries; for example, 23 apps
     * give groups of 10, 10 and 3. The emitted list has a single element, except when the app
     * query returns null, in which case it is empty. With zero apps the list holds one group list
     * with no groups.
     */
    private static void queryApps(ObservableEmitter<List<AppInfoVmGroupList>> emitter) throws Exception {
        List<AppInfoVmGroupList> dataList = new ArrayList<>();
        List<AppInfoVm> vmList = new ArrayList<>();
        AppInfoVmGroupList appInfoVmGroupList = new AppInfoVmGroupList();

        List<AppUtils.AppEntry> list = AppUtils.getAppsByType("THIRD_APP");
        if (list == null) {
            emitter.onNext(dataList);
            return;
        }
        int len = list.size();
        for (int i = 0; len > i; i++) {
            AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
            appInfoVm.getModel().setPackageName(list.get(i).getPackageName());
            appInfoVm.setType(1);
            vmList.add(appInfoVm);
            // 每 10 个应用为一组
            if (vmList.size() == 10) {
                appInfoVmGroupList.addGroup(vmList);
                vmList = new ArrayList<>();
            }
        }
        // Adds the remaining group. This is skipped when the count is a multiple of 10, so no
        // empty group is ever added.
        if (vmList.size() > 0) {
            appInfoVmGroupList.addGroup(vmList);
        }
        dataList.add(appInfoVmGroupList);
        emitter.onNext(dataList);
    }

}
