/*
 * Drives the top screen: it formats clock values, reads a cleanup status, and pushes the resulting
 * strings to a weakly held view. refreshCurrentTime gives a one-off clock update and
 * startTimeTicking a continuing one, and scheduleHourlyRefresh repeats the one-off update every
 * hour. The ticking stream and the hourly timer each keep their Disposable, so calling them again
 * replaces the old subscription instead of adding a second one. Every subscription is also handed
 * to addDisposable from BasePresenter.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.utils.TimeFormatUtils;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;
import com.dalsaria.launcher.ui.autoclean.AutoCleanUtil;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TopScreenPresenter extends BasePresenter implements TopScreenContract.TopScreenPresenterContract {

	@Inject
	TimestampInteractor timeInteractor;
	@Inject
	PreferenceInteractor globalInteractor;
	@Inject
	TabMenuInteractor tabMenuInteractor;
	@Inject
	SystemInteractor cacheInteractor;
	@Inject
	SettingInteractor setInteractor;
	/**
	 * Held weakly; unlike the second-screen presenter, the callbacks here call get() without a
	 * null check.
	 */
	private WeakReference<TopScreenContract.TopScreenView> viewer;
	/**
	 * The current ticking subscription, replaced on each startTimeTicking call.
	 */
	private Disposable timeDisposable;
	/**
	 * The current hourly timer, replaced on each scheduleHourlyRefresh call.
	 */
	private Disposable hourTimerDisposable;

	public TopScreenPresenter(BaseView viewer) {
		getComponent().inject(this);
		this.viewer = new WeakReference<>((TopScreenContract.TopScreenView) viewer);
		bind(viewer);
	}

	@Override
	public void refreshCurrentTime() {

		// Takes values from getStartTime and formats each one on the main thread into date, time
		// and weekday strings.
		timeInteractor.getStartTime()
				.observeOn(SchedulerProvider.main())
				.subscribe(new CompatObserver<Long>() {
					@Override
					public void onSubscribeCompat(Disposable d) {
						addDisposable(d);
					}

					@Override
					public void onNextCompat(Long time) {
						updateClock(time);
					}

					public void updateClock(Long time) {
						// Uses 12-hour time only when the property equals "12"; any other value
						// gives formatTime(time, true), meaning 24-hour time.
						String hourFormat = cacheInteractor.getSystemProperty("PREFS_HOUR_FORMAT");
						viewer.get().showClock(TimeFormatUtils.formatDate(time),
								TimeFormatUtils.formatTime(time, StringUtils.isEquals("12", hourFormat) ? false : true),
								TimeFormatUtils.formatWeek(time));
					}

					@Override
					public void onErrorCompat(ApiException e) {
						super.onErrorCompat(e);
						XLog.i("jdoe--->", "Top 获取当前时间失败");
					}

				});
	}

	@Override
	public void startTimeTicking() {
		// Removes the previous ticking subscription first, so repeated calls leave a single stream
		// feeding the view.
		removeDisposable(timeDisposable);
		timeInteractor.getEndTime()
				.observeOn(SchedulerProvider.main())
				.subscribe(new CompatObserver<Long>() {
					@Override
					public void onSubscribeCompat(Disposable d) {
						timeDisposable = d;
						addDisposable(d);
					}

					@Override
					public void onNextCompat(Long time) {
						updateClock(time);
					}

					public void updateClock(Long time) {
						// The application tick hook runs before the view update for each value.
						ZMApplication.instance.onTimeTick();
						String hourFormat = cacheInteractor.getSystemProperty("PREFS_HOUR_FORMAT");
						viewer.get().showClockTick(TimeFormatUtils.formatDate(time),
								TimeFormatUtils.formatTime(time, StringUtils.isEquals("12", hourFormat) ? false : true),
								TimeFormatUtils.formatWeek(time));
					}

					@Override
					public void onErrorCompat(ApiException e) {
						super.onErrorCompat(e);
						XLog.i("jdoe--->", "Top 获取当前时间失败");
					}
				});

	}

	@Override
	public void loadCleanupStatus() {
		// Runs AutoCleanUtil.cleanGarbage on the io scheduler with the application context and
		// delivers the returned string on the main thread.
		Observable.just(ZMApplication.instance)
				.map(new Function() {
					@Override
					public Object apply(Object o) throws Exception {
						return readCleanupStatus((Context) o);
					}

					public String readCleanupStatus(Context context) throws Exception {
						return AutoCleanUtil.cleanGarbage(context);
					}
				})
				.subscribeOn(SchedulerProvider.io())
				.observeOn(SchedulerProvider.main())
				.subscribe(new CompatObserver<String>() {

					@Override
					public void onSubscribeCompat(Disposable d) {
						addDisposable(d);
					}

					@Override
					public void onNextCompat(String s) {
						viewer.get().showCleanupStatus(s);
					}

					@Override
					public void onErrorCompat(ApiException e) {
						viewer.get().showCleanupStatus(null);
					}
				});
	}

	@Override
	public void scheduleHourlyRefresh() {
		// Drops any earlier timer first, so at most one hourly timer stays subscribed.
		removeDisposable(hourTimerDisposable);
		// The first tick comes one hour after subscribing and then one every hour; no refresh
		// happens at time zero.
		Observable.interval(1, 1, TimeUnit.HOURS)
				.observeOn(SchedulerProvider.main())
				.subscribe(new CompatObserver<Long>() {
					@Override
					public void onSubscribeCompat(Disposable d) {
						hourTimerDisposable = d;
						addDisposable(d);
					}

					@Override
					public void onNextCompat(Long tick) {
						refreshCurrentTimeOnTick(tick);
					}

					public void refreshCurrentTimeOnTick(Long tick) {
						// Each tick starts a new one-off clock subscription through
						// refreshCurrentTime.
						refreshCurrentTime();
					}

					@Override
					public void onCompleteCompat() {
					}

					@Override
					public void onErrorCompat(ApiException e) {
					}
				});
	}
}
