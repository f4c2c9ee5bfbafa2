package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Cleans memory on the io thread (AutoCleanUtil) and hands the result text to the page.
 */
public class CleanPresenter extends BasePresenter implements CleanContract.CleanPresenterContract {
    private final WeakReference<CleanContract.CleanViewContract> viewer;
    @Inject
    PreferenceInteractor globalInteractor;
    @Inject
    SettingInteractor setInteractor;

    public CleanPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((CleanContract.CleanViewContract) viewer);
        bind(viewer);
    }

    @Override
    public void startClean() {
        final CleanContract.CleanViewContract view = viewer.get();
        if (view == null) {
            return;
        }
        Observable.fromCallable(() -> AutoCleanUtil.cleanGarbage(view.context()))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String message) {
                        showResult(message);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        showResult("清理失败");
                    }
                });
    }

    private void showResult(String message) {
        CleanContract.CleanViewContract view = viewer.get();
        if (view != null) {
            view.showCleanResult(message);
        }
    }
}
