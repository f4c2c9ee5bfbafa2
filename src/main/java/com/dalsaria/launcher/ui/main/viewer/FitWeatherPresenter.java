/*
 * Feeds the home screen's weather widget: clock text, calendar and lunar dates, weekday, and a
 * forecast for a city code. updateDate and refreshDate read a timestamp from TimestampInteractor
 * and pass it through weatherMapper, which pushes several date strings to the view as it runs and
 * returns the styled time text. requestWeather resolves a city code from the cache or a location
 * lookup, then fetches, parses and shows the weather. startHourlyRefresh reruns updateDate and
 * requestWeather every hour. Before it starts, each weather request waits up to 7 seconds for the
 * previous one to release requestSemaphore.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.util.CityCodeUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LunarCalendar;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.tvlauncher.bean.WeatherWrapper;
import com.dalsaria.calendar.ui.util.cache.CacheStore;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class FitWeatherPresenter extends BasePresenter implements WeatherContract.WeatherPresenter {

    @Inject
    ServerInteractor httpInteractor;
    @Inject
    PreferenceInteractor globalInteractor;
    @Inject
    SystemInteractor cacheInteractor;
    @Inject
    SettingInteractor setInteractor;

    @Inject
    TimestampInteractor timeInteractor;


    public static final String TAG = FitWeatherPresenter.class.getName();
    /**
     * Held only weakly, so the presenter does not keep the view alive.
     */
    private WeakReference<WeatherContract.WeatherView2> viewer;

    private io.reactivex.subjects.PublishSubject<String> cityCodeSubject = io.reactivex.subjects.PublishSubject.create();

    /**
     * Injection comes first so later steps see the interactor fields; the cast throws
     * ClassCastException if the view is not a WeatherView2.
     */
    public FitWeatherPresenter(BaseView view) {
        getComponent().inject(this);

        viewer = new WeakReference<>((WeatherContract.WeatherView2) view);

        bind(view);

        setup();

    }

    private void setup() {

    }

    /**
     * One permit: a request takes it before starting and gives it back when the first parsed
     * weather item arrives or on error, so the next request waits up to 7 seconds for it.
     */
    Semaphore requestSemaphore = new Semaphore(1);

    /**
     * The running hourly timer, kept so startHourlyRefresh can dispose it before starting another
     * one.
     */
    private Disposable refreshDisposable;

    /**
     * The latest weather request's subscription; the next requestWeather disposes it, so an older
     * response no longer reaches the view.
     */
    private Disposable disposable;

    @Override
    public void updateDate() {
        // The timestamp is stored in DateUtils.setTime before weatherMapper formats it, and both
        // steps run on the db scheduler; only the observer runs on the main thread.
        timeInteractor.getStartTime()
                .doOnNext(this::syncTime)
                .map(weatherMapper)
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<SpannableString>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(SpannableString value) {
                        applyTime(value);
                    }

                    private void applyTime(SpannableString value) {
                        viewer.get().showTime(value);
                        XLog.i("xqy--->", TAG + "天气 获取当前时间 信息" + value);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.e("xqy--->", TAG + "天气 获取当前时间失败");
                    }
                });
    }

    private void syncTime(Long time) throws Exception {
        DateUtils.setTime(new Date(time));
    }

    @Override
    public synchronized void requestWeather() {

        // Each call builds a new single-thread executor to run the body off the caller's thread;
        // shutdown below only stops new submissions, and the submitted task still runs. The
        // synchronized lock covers submitting only, not the request itself.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits up to 7 seconds for the permit; the request continues after
                            // the wait whether tryAcquire returned true or false.
                            requestSemaphore.tryAcquire(7, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        XLog.i("requestWeather", "requestWeather");

                        // Drops the previous request's subscription so only the newest request
                        // delivers weather to the view.
                        if (disposable != null) {
                            disposable.dispose();
                        }

                        // Starts from the cached "weatherCode" value, or an empty string if there
                        // is none; a cached code skips the location lookup entirely.
                        Observable.just(CacheStore.get(CacheStore.StoreType.DATA, "weatherCode", ""))
                                .flatMap(new Function<String, ObservableSource<String>>() {
                                    @Override
                                    public ObservableSource<String> apply(String s) throws Exception {
                                        return resolveCityCode(s);
                                    }

                                    private ObservableSource<String> resolveCityCode(String cityCode) throws Exception {
                                        if (TextUtils.isEmpty(cityCode)) {

                                            // No cached code: the location JSON is debounced for 3
                                            // seconds, so an item passes only after 3 quiet
                                            // seconds or at completion, and the lookup must
                                            // produce it within 5 seconds.
                                            return httpInteractor.getTipsText()
                                                    .throttleWithTimeout(3, TimeUnit.SECONDS)
                                                    .map(new Function<String, LocationBean>() {
                                                        @Override
                                                        public LocationBean apply(String json) throws Exception {
                                                            return parseLocation(json);
                                                        }

                                                        private LocationBean parseLocation(String json) throws Exception {
                                                            return new Gson().fromJson(json, LocationBean.class);
                                                        }
                                                    })
                                                    .timeout(5, TimeUnit.SECONDS)
                                                    .onErrorResumeNext(new Function<Throwable, ObservableSource<LocationBean>>() {
                                                        @Override
                                                        public ObservableSource<LocationBean> apply(Throwable throwable) throws Exception {
                                                            LocationBean locationBean = new LocationBean();
                                                            locationBean.status = false;
                                                            return Observable.just(locationBean);
                                                        }
                                                    })
                                                    .map(new Function<LocationBean, String>() {
                                                        @Override
                                                        public String apply(LocationBean locationBean) throws Exception {
                                                            return toCityCode(locationBean);
                                                        }

                                                        private String toCityCode(LocationBean location) throws Exception {
                                                            String cityCode;
                                                            // Cases: status true and a known city gives that
                                                            // code, which is written to the cache and to the
                                                            // PREFS_CITY_CODE preference. Status true with an
                                                            // unknown city, or status false with nothing cached,
                                                            // gives the fixed default code, which is not stored.
                                                            // Status false with a cached code reuses that code.
                                                            if (location.status) {
                                                                cityCode = CityCodeUtils.findCityCode(location.code.cityp);
                                                                if (cityCode == null) {
                                                                    cityCode = "101010100";
                                                                } else {
                                                                    CacheStore.put(CacheStore.StoreType.DATA, "weatherCode", cityCode);
                                                                    globalInteractor.putString("PREFS_CITY_CODE", cityCode);
                                                                }
                                                            } else {
                                                                cityCode = CacheStore.get(CacheStore.StoreType.DATA, "weatherCode", "");
                                                                if (TextUtils.isEmpty(cityCode)) {
                                                                    cityCode = "101010100";
                                                                }
                                                            }
                                                            return cityCode;
                                                        }
                                                    });
                                        }

                                        // A cached code is used as it is, without the lookup.
                                        return Observable.just(cityCode);
                                    }
                                })
                                .filter(s -> isNotEmpty(s))
                                .flatMap(new Function<String, ObservableSource<WeatherWrapper>>() {
                                    @Override
                                    public ObservableSource<WeatherWrapper> apply(String s) throws Exception {
                                        return loadWeather(s);
                                    }

                                    private ObservableSource<WeatherWrapper> loadWeather(String cityCode) throws Exception {
                                        // The city code goes to the ServerInteractor call, and
                                        // parseJson turns its JSON reply into a WeatherWrapper; a
                                        // parse failure goes to onErrorCompat, which releases the
                                        // permit.
                                        return httpInteractor.getWallpaperUrl(cityCode)
                                                .map(parseJson);
                                    }

                                    Function<String, WeatherWrapper> parseJson = new Function<String, WeatherWrapper>() {
                                        @Override
                                        public WeatherWrapper apply(String json) throws Exception {
                                            return new Gson().fromJson(json, WeatherWrapper.class);
                                        }
                                    };
                                })
                                .doOnNext(new Consumer<WeatherWrapper>() {
                                    @Override
                                    public void accept(WeatherWrapper weatherWrapper) throws Exception {
                                        // The permit is given back as soon as a parsed result
                                        // arrives, before the result reaches the view on the main
                                        // thread.
                                        releaseRequest(weatherWrapper);
                                    }

                                    private void releaseRequest(WeatherWrapper weatherWrapper) throws Exception {
                                        requestSemaphore.release();
                                    }
                                })
                                .subscribeOn(SchedulerProvider.net())
                                .observeOn(SchedulerProvider.mainThread())
                                .subscribe(new CompatObserver<WeatherWrapper>() {
                                    @Override
                                    public void onSubscribeCompat(Disposable d) {
                                        // Kept only in this field, where the next requestWeather
                                        // finds it to dispose.
                                        disposable = d;
                                    }

                                    @Override
                                    public void onNextCompat(WeatherWrapper weatherWrapper) {
                                        applyWeather(weatherWrapper);
                                    }

                                    private void applyWeather(WeatherWrapper weatherWrapper) {
                                        // A reply without code is ignored; exceptions from
                                        // showWeather, which is declared to throw, are printed and
                                        // swallowed so they do not reach onErrorCompat.
                                        if (weatherWrapper.code != null) {
                                            try {
                                                viewer.get().showWeather(weatherWrapper.code);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }


                                    @Override
                                    public void onErrorCompat(ApiException e) {
                                        super.onErrorCompat(e);
                                        // Releasing on error too keeps a failed request from
                                        // holding up the next one for the full 7-second wait.
                                        requestSemaphore.release();
                                    }
                                });
                    }

                    private boolean isNotEmpty(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }

                });
        executor.shutdown();

    }


    @Override
    public void startHourlyRefresh() {
        // Replaces any earlier timer so repeated calls do not stack hourly refreshes.
        dispose(refreshDisposable);
        // interval(1, HOURS) waits a full hour before its first tick, unlike the status bar's
        // timer; each tick reruns updateDate and requestWeather from the net scheduler.
        Observable.interval(1, TimeUnit.HOURS)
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

                    private void onTick(Long value) {
                        updateDate();
                        requestWeather();
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    /**
     * The current refreshDate subscription, disposed at the start of the next refreshDate so only
     * one end-time stream updates the view at a time.
     */
    private Disposable dateDisposable;

    @Override
    public void refreshDate() {
        dispose(dateDisposable);

        // Unlike updateDate, there is no subscribeOn here, so getEndTime and weatherMapper run on
        // whatever thread the source emits on; only the observer moves to the main thread.
        timeInteractor.getEndTime()
                .map(weatherMapper)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<SpannableString>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        dateDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(SpannableString value) {
                        // The home screen's clock ticks once a minute: the application hears it (the automatic clean).
                        ZMApplication.instance.onTimeTick();
                        applyLunarTime(value);
                    }

                    private void applyLunarTime(SpannableString value) {
                        viewer.get().showLunarTime(value);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.i("xqy--->", "天气 获取当前时间失败");
                    }
                });
    }

    /**
     * Shared by updateDate and refreshDate. Besides returning the styled time text, it sends the
     * calendar date, lunar date, weekday, hour and minute strings straight to the view, on
     * whatever thread the mapping runs on, and it skips each string that is empty.
     */
    private Function<Long, SpannableString> weatherMapper = new Function<Long, SpannableString>() {

        @Override
        public SpannableString apply(Long time) throws Exception {
            return buildDateSpan(time);
        }

        private SpannableString buildDateSpan(Long time) throws Exception {
            XLog.i("xqy---》", "当前时间戳-------=" + System.currentTimeMillis());

            String calendar = DateUtils.formatCalendarDate(new Date(time));
            if (!TextUtils.isEmpty(calendar)) {
                viewer.get().showCalendarDate(calendar);
            }

            // LunarCalendar is built without the timestamp, so the time argument does not feed the
            // lunar date.
            String lunar = new LunarCalendar().getLunarDate();
            if (!TextUtils.isEmpty(lunar)) {
                viewer.get().showLunarDate(lunar);
            }

            String weekday = DateUtils.getWeekday();
            if (!TextUtils.isEmpty(weekday)) {
                // Shortens the weekday by swapping "星期" for "周", so 星期一 becomes 周一.
                viewer.get().showWeekday(weekday.replace("星期", "周"));
            }

            // The clock's two fields: the hour (24-hour) and ":" plus the minutes.
            String date = DateUtils.format(time, "HH");
            String shortDate = DateUtils.format(time, ":mm");

            // For a time of 14:05, date is "14" and shortDate is ":05".
            if (!TextUtils.isEmpty(date)) {
                viewer.get().showFormattedDate(date);
            }

            if (!TextUtils.isEmpty(shortDate)) {
                viewer.get().showShortDate(shortDate);
            }

            String timeText = DateUtils.formatTime(time.longValue(), true);
            SpannableString spannedText = new SpannableString(timeText);

            // enlarge the last three characters
            int bigHour = GonScreenAdapter.getInstance().scaleY(50);
            // For a timeText of length 5, such as "10:25", the span runs from index 2 to 5 and
            // covers ":25", at 50 scaled by GonScreenAdapter's vertical factor. The text must have
            // at least three characters, or setSpan throws and the mapping fails.
            int length = timeText.length();
            spannedText.setSpan(new AbsoluteSizeSpan(bigHour), length - 3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannedText;
        }

    };
}
