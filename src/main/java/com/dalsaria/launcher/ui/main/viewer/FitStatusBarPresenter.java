/*
 * Drives the top status bar's event text. onStart reads a start timestamp from TimestampInteractor
 * on the db scheduler, turns it into a Date, formats it with DateUtils, and hands the text to the
 * bound view on the main thread. onStop disposes any earlier hourly timer and starts
 * Observable.interval on the net scheduler, and each tick reruns onStart. refreshDisposable lets
 * the next onStop replace the timer instead of stacking another one. The view is held only through
 * a WeakReference, and both subscriptions are registered with the base presenter through
 * addDisposable.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xlog.XLog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 顶部状态栏，时间，事件 事件展示逻辑。
 */
public class FitStatusBarPresenter extends BasePresenter implements EventContract.EventPresenterContract {

    /**
     * Filled by getComponent().inject(this) in the constructor; FitStatusBarPresenterInjector
     * shows the matching field writes.
     */
    @Inject
    PreferenceInteractor globalInteractor;
    @Inject
    SettingInteractor setInteractor;
    @Inject
    TimestampInteractor timeInteractor;

    /**
     * Weak, so the presenter does not keep the view alive; showDate checks get() for null because
     * the view may be collected while a subscription is still pending.
     */
    private WeakReference<EventContract.EventViewContract> viewer;

    public FitStatusBarPresenter(BaseView view) {
        // Injection runs first so the interactor fields are set before any other step; the cast
        // below throws ClassCastException if the view does not implement EventViewContract.
        getComponent().inject(this);

        viewer = new WeakReference<>((EventContract.EventViewContract) view);

        bind(view);
    }


    /**
     * The status bar's USB icon shows while a USB disk is inserted.
     */
    @Override
    public boolean isEventEnabled() {
        // Nothing is cached here; each call asks setInteractor again.
        return setInteractor.isUsbDiskInserted();
    }

    @Override
    public void onStart() {
        // The timestamp is read on the db scheduler and observed on the main thread, so showEvent
        // is called on the main thread; the disposable joins the base presenter's list through
        // addDisposable.
        timeInteractor.getStartTime()
                .map(FitStatusBarPresenter::toDate)
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<Date>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Date value) {
                        showDate(value);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        // A failure is only logged, and the view keeps whatever text it showed
                        // before.
                        XLog.i("xqy--->", "bar 获取当前时间失败");
                    }

                    private void showDate(Date date) {
                        String text = DateUtils.formatDate(date, true);
                        // An empty formatted string leaves the current text untouched instead of
                        // blanking it.
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }

                        if (viewer.get() != null) {
                            viewer.get().showEvent(text);
                        }
                    }
                });
    }

    /**
     * Converts epoch milliseconds to a Date; a null msTime fails on unboxing, and the error goes
     * to the observer's error path.
     */
    private static Date toDate(Long msTime) throws Exception {
        Date date = new Date();
        date.setTime(msTime);
        return date;
    }

    /**
     * The current hourly timer, so a later onStop can dispose it before starting a new one; it is
     * also in the base presenter's disposable list.
     */
    private Disposable refreshDisposable;

    @Override
    public void onStop() {
        dispose(refreshDisposable);
        // interval(0, 1, HOURS) fires at once and then every hour, so onStop triggers one onStart
        // right away; ticks arrive on the net scheduler, and onStart moves its own work to the db
        // and main schedulers.
        Observable.interval(0, 1, TimeUnit.HOURS)
                .subscribeOn(SchedulerProvider.net())
                .subscribe(new CompatObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                        refreshDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long value) {
                        onTick(value);
                    }

                    private void onTick(Long value){
                        FitStatusBarPresenter.this.onStart();
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    @Override
    public void onEvent(Context context, String id) {
        super.onEvent(context, id);
    }


}
