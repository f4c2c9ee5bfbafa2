/*
 * Shows a full-screen calendar dialog that pairs a scrolling month list with weather and almanac
 * panels. On creation it syncs the clock from a network time service, then posts message 2 so the
 * handler builds the current year's months and selects the current month. Selecting rows near
 * either end of the list loads a neighbouring year on a computation thread and adds it to the
 * adapter. The weather panel gets a city code from the cache or a location lookup, and its
 * background changes are copied onto the dialog's images. All subscriptions and pending handler
 * messages are cleared once the exit animation ends.
 */
package com.dalsaria.calendar.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.api.ApiFactory;
import com.dalsaria.calendar.api.TimeApi;
import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.calendar.bean.date.DBcalendarBean;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.focus.FocusDrawableFactory;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalsaria.calendar.ui.calendar.date.LunarCalendarUtils;
import com.dalsaria.calendar.ui.calendar.guide.GuideDialog;
import com.dalsaria.calendar.ui.util.cache.CacheStore;
import com.dalsaria.calendar.util.AnimUtils;
import com.dalsaria.calendar.util.CityCodeUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.calendar.util.RoundedCornersTransformation;
import com.dalsaria.calendar.util.WeatherResUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.SharedPreferencesHelper;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;
import com.dalsaria.xfunc.func.XFunc0;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import main.module.HuangliView;
import main.module.WeatherView;

public class CalendarDialog extends BaseDialog implements CalendarAdapter.OnItemSelectListener, WeatherView.WeatherListener {


    private XRelativeLayout backgroundLayout;
    private WeatherView weatherView;
    private XImageView weatherBgImage;
    private CalendarAdapter adapter;
    private XImageView backgroundImage;
    private XVerticalRecyclerView calendarList;
    private DBcalendarBean calendarData;
    private XRelativeLayout huangliLayout;
    private HuangliView huangliView;
    private XImageView huangliBg;
    private XImageView calendarBg;

    private Disposable timeDisposable;
    private Disposable locationDisposable;
    private Disposable prevYearDisposable;
    private Disposable nextYearDisposable;
    /**
     * Handler for message codes 1, 2 and 3. They are queued rather than run inline, so their work
     * waits until the current main-thread step, such as onCreate, returns.
     */
    private MessageHandler handler = new MessageHandler(this);

    /**
     * show() must come before setBg, because show runs onCreate and initView, which assign
     * backgroundImage, the target that setBg loads into.
     */
    public static void showWithBackground(Context context , String bg , DialogInterface.OnDismissListener dismissListener){
        CalendarDialog calendarDialog = new CalendarDialog(context);
        calendarDialog.show();
        calendarDialog.setOnDismissListener(dismissListener);
        calendarDialog.setBg(bg);
    }

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbclanedar);
        // Message 2 is only queued here and nowhere handled inline. If the dialog was built on the
        // thread running onCreate, setupCalendarList therefore runs after initView has assigned
        // calendarList and the other views.
        syncTimeAndLoad();
        initView();
        loadLocationWeather();
    }


    private void syncTimeAndLoad() {

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Message 2 is sent on every outcome: success, a parse failure, onError and the
            // offline branch. The calendar is always built, using the synced clock when the time
            // call works and the device clock otherwise.
            ApiFactory.getRetrofit(7).create(TimeApi.class)
                    .getNetworkTime()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                          timeDisposable  = d;
                        }

                        @Override
                        public void onNext(Object value) {
                            String timeStr = (String) value;
                            // An unparsable string throws in parseTime; message 2 is then sent here.
                            try {
                                parseTime(timeStr);
                            } catch (NumberFormatException e) {
                                handler.sendEmptyMessage(2);
                            }
                        }

                        // 网络时间统一补齐为 13 位毫秒时间戳
                        private void parseTime(String timeStr) {
                            // A 13-digit string is already in milliseconds and is used as it is.
                            if (timeStr.length() == 13) {
                                Long time = Long.valueOf(timeStr);
                                DateUtils.setTime(new Date(time));
                            } else {

                                // Shorter strings are scaled up to 13 digits. For example, a
                                // 10-digit value is multiplied by 10^(13-10) = 1000.
                                double now = Long.parseLong(timeStr);
                                double times = Math.pow(10, 13 - timeStr.length());
                                now = now * times;
                                DateUtils.setTime(new Date((long) now));
                            }
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            handler.sendEmptyMessage(2);
        }
        // Whatever the network result, after 4 s message 3 checks focus and hands it to the
        // weather view if the calendar list has none.
        handler.sendEmptyMessageDelayed(3, 4000);
    }

    private void loadLocationWeather() {
        Log.d("DBCalendarActivity", "initLocation: ");
        // A one-element array so the anonymous observer below can replace the code while the local
        // stays effectively final.
        String[] cityCode = new String[]{CacheStore.getString(CacheStore.StoreType.DATA, "weatherCode", null)};
        if (TextUtils.isEmpty(cityCode[0])) {

            ApiFactory.getLocation()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            locationDisposable = d;
                        }

                        @Override
                        public void onNext(Object value) {
                            LocationBean bean = (LocationBean) value;
                            if (bean.status) {
                                // A location whose city has no mapped code falls back to the same
                                // default code used for failed or unsuccessful lookups, so the
                                // weather view is always given a code.
                                cityCode[0] = CityCodeUtils.getCityCode(bean.code.cityp);
                                if (cityCode[0] == null) {
                                    cityCode[0] = "101010100";
                                }
                                weatherView.loadWeather(cityCode[0]);
                            } else {
                                weatherView.loadWeather("101010100");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            weatherView.loadWeather("101010100");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            weatherView.loadWeather( cityCode[0]);
        }
    }

   /**
    * Runs from message 2 with the 12 months from getCalendarData, and hides the placeholder
    * calendar background once the list has an adapter.
    */
   private void setupCalendarList(List<CalendarBean> calendarBeans) {
        calendarList.setNumColumns(1);
        adapter = new CalendarAdapter(calendarBeans);
        calendarList.setAdapter(adapter);
        adapter.setOnItemSelectListener(this);
        calendarBg.setVisibility(View.INVISIBLE);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Finds the row matching the clock's current month and year. With 12 initial rows,
                // the last check below is i > 7, so index 8 to 11 loads the next year. Index 0 to
                // 5 loads the previous one, and index 6 or 7 loads neither. For example, month 3
                // sits at index 2, so the previous year is prepended.
                for (int i = 0; i < calendarBeans.size(); i++) {
                    if (calendarBeans.get(i).month == DateUtils.getMonth()&&calendarBeans.get(i).year == DateUtils.getYear()) {
                        int position = i;
                        // The selection is posted to the list's own queue because this loop runs
                        // on a worker thread.
                        calendarList.post(new Runnable() {
                            @Override
                            public void run() {
                                calendarList.setSelectedPosition(position);
                            }
                        });
                        // After 1.2 s, message 1 shows the focus highlight and makes the weather
                        // view focusable, so it only joins focus navigation once the list has a
                        // selection.
                        handler.sendEmptyMessageDelayed(1, 1200);
                        if (i > adapter.getItemCount() - 5) {
                            loadNextYear(calendarBeans.get(i).year);
                        } else if (i <= 5) {
                            loadPrevYear(calendarBeans.get(i).year);
                        }
                        break;
                    }
                }
            }
        });
        thread.start();
    }

    private void initView() {
        backgroundLayout = (XRelativeLayout) findViewById(R.id.activity_dbcalendar_background);
        calendarList = (XVerticalRecyclerView) findViewById(R.id.activity_dbcalendar_calendar_list);
        huangliLayout = (XRelativeLayout) findViewById(R.id.activity_dbcalendar_huangli);
        huangliBg = (XImageView) findViewById(R.id.activity_dbcalendar_huangli_bg);
        backgroundImage = (XImageView) findViewById(R.id.activity_dbcalendar_background_img);
        weatherView = (WeatherView) findViewById(R.id.weatherView);
        weatherBgImage = (XImageView) findViewById(R.id.weatherView_bg);
        huangliView = (HuangliView) findViewById(R.id.laohuangliView);
        calendarBg = ((XImageView) findViewById(R.id.calendar_bg));
        loadWeatherBackground();
        weatherView.setListener(this);
        // Scrolling onto the row five from the end appends the following year, and reaching index
        // 5 prepends the previous year. The list therefore grows by 12 months each time the user
        // nears either edge.
        calendarList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (position == adapter.getItemCount() - 5) {
                    loadNextYear(adapter.getList().get(position).year);
                }
                if (position == 5) {
                    loadPrevYear(adapter.getList().get(position).year);
                }

            }
        });
        FocusedBgResource cursorConfig = FocusDrawableFactory.getCursorConfig();
        weatherView.setOnFocusBgRes(cursorConfig);
        weatherView.setFocusable(false);
    }

    /**
     * Tints the weather and almanac backgrounds from cached weather JSON before any fresh weather
     * arrives. The first day's first info code picks a resource array, and entries 1 and 2 of that
     * array are used.
     */
    private void loadWeatherBackground() {
        String json = CacheStore.getString(CacheStore.StoreType.DATA, "weatherData", null);
        if (json != null) {
            Weather weather = JsonUtils.fromJson(json, Weather.class);
            if (weather != null) {
                // Integer.parseInt throws if the cached code is not numeric.
                int[] color = WeatherResUtils.getWeatherResources(Integer.parseInt(weather.weather.get(0).info.day.get(0)));
                weatherBgImage.setBackgroundResource(color[1]);
                huangliBg.setBackgroundResource(color[2]);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guide dialog appears only on the first attach. The flag is stored as false in the
        // "Calender" preferences, so later openings skip it.
        SharedPreferencesHelper calender = new SharedPreferencesHelper("Calender", Context.MODE_PRIVATE);
        boolean isFirst = calender.getBoolean("DBCalendarActivity", true);
        if (isFirst) {
            new GuideDialog(getContext()).show();
            calender.putBoolean("DBCalendarActivity", false);
            calender.apply();
        }
    }

    private void loadPrevYear(int year) {
        // defer delays building the list until subscription, so the twelve month grids are
        // computed on the computation scheduler rather than on the caller's thread.
        Observable.defer(new Callable<ObservableSource<List<CalendarBean>>>() {
                    @Override
                    public ObservableSource<List<CalendarBean>> call() throws Exception {
                        return Observable.just(buildPrevYearList(year));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                       // Only the latest subscription is kept. dismiss disposes this one.
                       prevYearDisposable = d;
                    }

                    public void onNext(Object t) {
                        onListLoaded((List<CalendarBean>) t);
                    }


                    // A failure leaves the list unchanged, with no retry.
                    public void onError(Throwable e) {
                    }


                    public void onComplete() {

                    }

                    public void onListLoaded(List<CalendarBean> data) {
                        // Runs on the main thread because of observeOn, so the adapter is changed
                        // on the UI thread.
                        adapter.prependData(data);
                    }
                });

    }

    public void loadNextYear(int year) {
        // Mirror of loadPrevYear. The year after the given one is built off the main thread and
        // appended at the end of the adapter.
        Observable.defer(new Callable<ObservableSource<List<CalendarBean>>>() {
                    @Override
                    public ObservableSource<List<CalendarBean>> call() throws Exception {
                        return Observable.just(buildNextYearList(year));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       nextYearDisposable = d;
                    }

                    public void onNext(Object t) {
                        onListLoaded((List<CalendarBean>) t);
                    }


                    public void onError(Throwable e) {
                    }


                    public void onComplete() {

                    }

                    public void onListLoaded(List<CalendarBean> data) {
                        adapter.appendData(data);
                    }
                });

    }

    /**
     * Returns 12 beans for currentYear - 1, months 1 to 12 in order, so prepending keeps the list
     * chronological. For a given year Y, it gives Y-1 January through Y-1 December.
     */
    public List<CalendarBean> buildPrevYearList(int currentYear) {
        List<CalendarBean> mCalendarBeanList = new ArrayList<>();
        for (int month = 1; month < 13; month++) {
            CalendarBean bean = new CalendarBean();
            bean.year = currentYear - 1;
            bean.month = month;
            bean.mDateList = LunarCalendarUtils.getMonthDates(currentYear - 1, month);
            mCalendarBeanList.add(bean);
        }
        return mCalendarBeanList;
    }

    /**
     * Same as buildPrevYearList but for currentYear + 1, in ascending month order for appending.
     */
    public List<CalendarBean> buildNextYearList(int currentYear) {
        List<CalendarBean> mCalendarBeanList = new ArrayList<>();
        for (int month = 1; month < 13; month++) {
            CalendarBean bean = new CalendarBean();
            bean.year = currentYear + 1;
            bean.month = month;
            bean.mDateList = LunarCalendarUtils.getMonthDates(currentYear + 1, month);
            mCalendarBeanList.add(bean);
        }
        return mCalendarBeanList;
    }

    @Override
    public void onDateSelected(CalendarDate date) {
        Solar solar = date.getSolar();
        // Builds an unpadded year-month-day string. For example, month 3 and day 7 give "Y-3-7".
        // This is the format passed to HuangliView.loadDate, matching the string form
        // onItemSelected forwards.
        String solarDate = solar.solarYear + "-" + solar.solarMonth + "-" + solar.solarDay;
        huangliView.loadDate(solarDate);
    }

    @Override
    public void onItemSelected(String date, View oldSelect, View clickView, int position) {
        // Clears the previous highlight by setting a zero colour, which is fully transparent, then
        // marks the new view and scrolls its row into view.
        if (oldSelect != null) {
            oldSelect.setBackgroundColor(0);
        }
        if (clickView != null) {
            clickView.setBackgroundResource(R.drawable.shape_select_phone_bg);
            calendarList.smoothScrollToPosition(position);
        }
        huangliView.loadDate(date);
    }


    @Override
    public void onWeatherUpdated() {

    }

    @Override
    public void onBackgroundChanged(int bgId, @NonNull ImageView backgroundImage) {
        // Skips background changes that arrive after the dialog has closed, since weather
        // callbacks can outlive the window.
        if (isShowing()){
            WeatherResUtils.changeBackground(getContext(), this.backgroundImage, backgroundImage, weatherBgImage, huangliBg, bgId);
        }
    }

    /**
     * 日历数据 不重复加载
     */
    public DBcalendarBean getCalendarData() {
        // Synchronized so concurrent callers get one cached instance. The outer loop runs once,
        // from currentYear to below currentYear + 1, so the first build holds exactly 12 months of
        // the current year.
        synchronized (this) {
            if (calendarData == null) {
                List<CalendarBean> mCalendarBeanList = new ArrayList<>();
                // DateUtils reflects the network time if the sync finished before message 2 was
                // handled.
                int currentYear = DateUtils.getYear();
                for (int year = currentYear; year < currentYear + 1; year++) {
                    for (int month = 1; month < 13; month++) {
                        CalendarBean bean = new CalendarBean();
                        bean.year = year;
                        bean.month = month;
                        bean.mDateList = LunarCalendarUtils.getMonthDates(year, month);
                        mCalendarBeanList.add(bean);
                    }
                }
                calendarData = new DBcalendarBean(mCalendarBeanList);
            }
            return calendarData;
        }
    }

    public void setBg(String bg) {
        // A null or empty URL loads the default launcher drawable. Otherwise the string is loaded
        // as an image source.
        DrawableRequestBuilder<?> glideDrawableRequestBuilder = Glide.with(getContext())
                .load(TextUtils.isEmpty(bg) ? Integer.valueOf(R.drawable.bg_launcher_default_new) : bg);
        if (TextUtils.isEmpty(bg)) {
            // The resource id string gives the default drawable a fixed cache signature.
            glideDrawableRequestBuilder.signature(new StringSignature(String.valueOf(R.drawable.bg_launcher_default_new)));
        }
        // A failed load of the given URL also falls back to the default drawable. Both cases get
        // the same rounded-corner transform.
        glideDrawableRequestBuilder
                .bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 10))
                .error(R.drawable.bg_launcher_default_new)
                .into(backgroundImage);
    }


    @Override
    public void show() {
        // super.show runs first so onCreate has set backgroundImage before the enter animation
        // targets it.
        super.show();
        AnimUtils.playEnterAnimation(backgroundImage, new XFunc0() {
            @Override
            public void call() {
            }
        });
    }

    @Override
    public void dismiss() {
        // The real dismissal is deferred until the exit animation ends. Only then are network and
        // year-loading subscriptions disposed and queued messages 1, 2 and 3 removed, so no
        // callback builds or focuses views of a closed dialog.
        AnimUtils.playExitAnimation(backgroundImage, new XFunc0() {
            @Override
            public void call() {
                if (timeDisposable!=null){
                    timeDisposable.dispose();
                }
                handler.removeMessages(2);
                handler.removeMessages(1);
                handler.removeMessages(3);
                if (locationDisposable!=null){
                    locationDisposable.dispose();
                }
                if (prevYearDisposable!=null){
                    prevYearDisposable.dispose();
                }

                if (nextYearDisposable!=null){
                    nextYearDisposable.dispose();
                }
                // Calls the base dismiss directly, because calling this class's dismiss would
                // start the exit animation again.
                CalendarDialog.super.dismiss();
            }
        });
    }

    public static class MessageHandler extends Handler {
        /**
         * A weak reference, so messages still queued after dismissal do not keep the dialog and
         * its views from being collected. Every case checks it before use.
         */
        WeakReference<CalendarDialog> dialogRef;

        public MessageHandler(CalendarDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().showFocusPaintViewDirectly();
                        dialogRef.get().weatherView.setFocusable(true);
                    }
                    break;
                case 2:
                    if (dialogRef != null && dialogRef.get() != null) {

                        // getCalendarData reuses its cached list, so a second message 2 rebuilds
                        // the adapter from the same 12 months rather than recomputing them.
                        dialogRef.get().setupCalendarList(dialogRef.get().getCalendarData().mCalendarBeanList);
                    }
                    break;
                case 3:
                    if (dialogRef != null && dialogRef.get() != null) {
                        // Gives focus to the weather view only if nothing inside the calendar list
                        // holds focus after the 4 s delay.
                        if (dialogRef.get().calendarList.findFocus() == null) {
                            dialogRef.get().weatherView.requestFocus();
                        }
                    }
                    break;
            }
        }
    }

}
