/*
 * Dialog-based calendar screen that shows a vertically scrolling list of month pages beside a
 * weather panel and an almanac panel. On creation it binds the views, paints the side backgrounds
 * from cached weather JSON, and asks a location service for a city so the weather view can be
 * given a weather code. The month list appears only after setData is called; after a short delay
 * the list is built, the current month is selected, and a later handler message lets the weather
 * view take focus. Scrolling near either end of the list loads a whole year of months on an IO
 * thread and adds it at the head or foot of the adapter, using two year counters that move outward
 * one year per load.
 */
package com.dalsaria.calendar.v2.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.calendar.bean.date.DBcalendarBean;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.palaemon.PalaemonHelper;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalsaria.calendar.ui.main.control.CalendarDateController;
import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.calendar.util.BackgroundUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.GsonUtils;
import com.dalsaria.calendar.util.LocalUtil;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import main.module.HuangliView;
import main.module.WeatherView;

/**
 * Acts as its own listener for adapter date selection and clicks and for weather background
 * changes, so the almanac panel and the backgrounds follow what happens in the list and the
 * weather view.
 */
public class DBCalendarActivity extends BaseDialog
        implements CalendarAdapter.OnCalendarAdapterListener,
        WeatherView.OnWeatherViewListener {

    /**
     * Created only in initListView, so it stays null until the delayed runnable posted by setData
     * has run; the selection listener set up in initView reads it.
     */
    private CalendarAdapter mAdapter;

    private XRelativeLayout mMainBg;
    private XVerticalRecyclerView mCalendarList;
    private XRelativeLayout mLeftView;
    private XImageView mLeftViewBg;
    private XImageView mBgImg;
    private WeatherView mWeatherView;
    private XImageView mWeatherViewBg;
    private HuangliView mHuangliView;
    private XImageView mCalendarBg;

    public DBCalendarActivity(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbclanedar);
        // initView must run first because the location callbacks write to mWeatherView.
        initView();
        initLocation();
    }

    /**
     * 获取位置并请求天气
     */
    private void initLocation() {
        Log.d("DBCalendarActivity", "initLocation: ");
        // The request runs on a new thread and its result is delivered on the main thread, so the
        // callbacks below can safely touch the weather view.
        RetrofitHelper.getInstance(6).create(ICalendarService.class)
                .getLocation().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // A weather code saved in preferences wins over the located city; the city
                        // lookup is used only when nothing is saved and the response status is
                        // true.
                        String weatherCode =
                                SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null);
                        if (locationBean.status) {
                            String cityp = locationBean.code.cityp;
                            if (weatherCode == null) {
                                weatherCode = LocalUtil.getCityCode(cityp);
                            }
                        }
                        // Fallback when neither a stored code nor the lookup produced one, for
                        // example a false status with nothing stored.
                        if (weatherCode == null) {
                            weatherCode = "101010100";
                        }
                        mWeatherView.requestWeather(weatherCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures request weather with the same fallback code,
                        // so the panel is still filled.
                        mWeatherView.requestWeather("101010100");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Replaces any existing adapter with one over the given months and hides the calendar
     * placeholder background, then after layout selects the entry for the current month and year.
     */
    private void initListView(List<CalendarBean> list) {
        mCalendarList.setNumColumns(1);
        mAdapter = new CalendarAdapter(list);
        mCalendarList.setAdapter(mAdapter);
        mAdapter.setOnCalendarAdapterListener(this);
        mCalendarBg.setVisibility(View.INVISIBLE);
        // Posted to the list's message queue so the selection runs after the adapter swap has been
        // handled.
        mCalendarList.post(new Runnable() {
            @Override
            public void run() {
                // Linear scan for the first bean matching today's month and year; if none matches,
                // nothing is selected and FIRST_MOVE is never sent, so the weather view stays
                // unfocusable.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).month == DateUtils.getMonth()
                            && list.get(i).year == DateUtils.getYear()) {
                        mCalendarList.setSelectedPosition(i);
                        // Waits 1200 ms before the handler draws the focus frame and makes the
                        // weather view focusable.
                        mHandler.sendEmptyMessageDelayed(FIRST_MOVE, 1200);
                        break;
                    }
                }
            }
        });

    }

    private void initView() {
        mMainBg = findViewById(R.id.activity_dbcalendar_background);
        mCalendarList = findViewById(R.id.activity_dbcalendar_calendar_list);
        mLeftView = findViewById(R.id.activity_dbcalendar_huangli);
        mLeftViewBg = findViewById(R.id.activity_dbcalendar_huangli_bg);
        mBgImg = findViewById(R.id.activity_dbcalendar_background_img);
        mWeatherView = findViewById(R.id.weatherView);
        mWeatherViewBg = findViewById(R.id.weatherView_bg);
        mHuangliView = findViewById(R.id.laohuangliView);
        mCalendarBg = findViewById(R.id.calendar_bg);

        // initBg uses mWeatherViewBg and mLeftViewBg, so it has to follow the view lookups above.
        initBg();
        mWeatherView.setListener(this);
        mCalendarList.setOnChildViewHolderSelectedListener(
                new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent,
                                                          RecyclerView.ViewHolder child, int position, int subposition) {
                        // Infinite-scroll triggers: landing five items from the end appends the
                        // next year, and landing on index 5 prepends the previous year. With 24
                        // items, selecting index 19 appends; each trigger fires again whenever
                        // that exact index is selected.
                        if (position == mAdapter.getItemCount() - 5) {
                            createFooterData();
                        }
                        if (position == 5) {
                            createHeadData();
                        }
                    }
                });

        // The weather view gets a copied focus rectangle resource and starts unfocusable; the
        // FIRST_MOVE handler enables it once the list has settled.
        FocusedBgResource focusedBgResource = PalaemonHelper.copyRect();
        mWeatherView.setOnFocusBgRes(focusedBgResource);
        mWeatherView.setFocusable(false);
    }

    /**
     * 设置背景
     */
    private void initBg() {
        // Reads the cached weather JSON and parses the first day's first info entry as an integer
        // type. BackgroundUtils maps that type to an array whose entries 2 and 3 become the
        // weather panel and left panel backgrounds. parseInt throws on a non-numeric type, and
        // nothing in this method catches it.
        String weatherData =
                SpUtil.getString(SpUtil.SpName.DATA, "weatherData", null);
        if (weatherData != null) {
            Weather weather = GsonUtils.toBean(weatherData, Weather.class);
            if (weather != null) {
                String type = weather.weather.get(0).info.day.get(0);
                int typeInt = Integer.parseInt(type);
                int[] weatherType = BackgroundUtils.getWeather(typeInt);
                mWeatherViewBg.setBackgroundResource(weatherType[2]);
                mLeftViewBg.setBackgroundResource(weatherType[3]);
            }
        }
    }

    /**
     * 添加头部数据
     */
    private void createHeadData() {
        // getHeadData is deferred so it runs on the IO thread at subscription time, not on the
        // caller's thread. flatMap plus toList gathers the same twelve months back into one list,
        // which reaches the adapter on the main thread. onError is empty, so a failed load adds
        // nothing and reports nothing.
        Observable.defer(new Callable<ObservableSource<List<CalendarBean>>>() {
            @Override
            public ObservableSource<List<CalendarBean>> call() throws Exception {
                return Observable.just(getHeadData());
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<CalendarBean>, ObservableSource<CalendarBean>>() {
                    @Override
                    public ObservableSource<CalendarBean> apply(@io.reactivex.annotations.NonNull List<CalendarBean> list)
                            throws Exception {
                        return Observable.fromIterable(list);
                    }
                })
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CalendarBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CalendarBean> list) {
                        mAdapter.addHeadData(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 添加尾数据
     */
    public void createFooterData() {
        // Same pipeline as createHeadData, but it calls getFootData and appends the result through
        // addFooterData.
        Observable.defer(new Callable<ObservableSource<List<CalendarBean>>>() {
            @Override
            public ObservableSource<List<CalendarBean>> call() throws Exception {
                return Observable.just(getFootData());
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<CalendarBean>, ObservableSource<CalendarBean>>() {
                    @Override
                    public ObservableSource<CalendarBean> apply(@io.reactivex.annotations.NonNull List<CalendarBean> list)
                            throws Exception {
                        return Observable.fromIterable(list);
                    }
                })
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CalendarBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CalendarBean> list) {
                        mAdapter.addFooterData(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Year counters for the next block to prepend and to append. Each getHeadData call moves
     * headerYear one year back and each getFootData call moves footYear one year forward, so
     * successive loads cover successive years.
     */
    private int headerYear = 2017;
    private int footYear = 2019;

    /**
     * Builds twelve beans, months 1 to 12 of headerYear, each holding its date grid from
     * CalendarDateController, then decrements headerYear; reached from the IO thread through
     * createHeadData.
     */
    public List<CalendarBean> getHeadData() {
        List<CalendarBean> list = new ArrayList<>();
        for (int j = 1; j < 13; j++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.year = headerYear;
            calendarBean.month = j;
            calendarBean.mDateList = CalendarDateController.getCalendarDate(headerYear, j);
            list.add(calendarBean);
        }
        headerYear--;
        return list;
    }

    /**
     * Mirror of getHeadData for the foot: builds months 1 to 12 of footYear, then increments
     * footYear.
     */
    public List<CalendarBean> getFootData() {
        List<CalendarBean> list = new ArrayList<CalendarBean>();
        for (int j = 1; j < 13; j++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.year = footYear;
            calendarBean.month = j;
            calendarBean.mDateList = CalendarDateController.getCalendarDate(footYear, j);
            list.add(calendarBean);
        }
        footYear++;
        return list;
    }

    /**
     * The what code of the delayed message sent from initListView.
     */
    private static final int FIRST_MOVE = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FIRST_MOVE:
                    // Draws the focus frame at once, then lets the weather view take focus, which
                    // it could not do before this point.
                    showFocusPaintViewDirectly();
                    mWeatherView.setFocusable(true);
                    break;
            }

        }
    };

    @Override
    public void OnDateSelected(CalendarDate calendar) {
        Solar solar = calendar.getSolar();
        String date = solar.solarYear + "-" + solar.solarMonth + "-" + solar.solarDay;
        mHuangliView.requestLaohuangli(date);

    }

    @Override
    public void OnItemClick(String date, View priView, View nextView, int position) {
        if (priView != null) {
            priView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (nextView != null) {
            nextView.setBackgroundResource(R.drawable.shape_select_phone_bg);
            mCalendarList.smoothScrollToPosition(position);
        }
        mHuangliView.requestLaohuangli(date);
    }

    @Override
    public void onChangeWeatherViewBgEvent(int i, @NonNull ImageView todayWeatherView) {
        BackgroundUtils.setBackground(getContext(), mBgImg, todayWeatherView, mWeatherViewBg, mLeftViewBg, i);
    }

    @Override
    public void onWeatherViewFocusedEvent() {

    }

    @Override
    public void onPhoneItemClicked() {

    }

    /**
     * Supplies the months and must be called after onCreate, because it posts to mCalendarList.
     * The 300 ms delay postpones list creation, and list.mCalendarBeanList is read only when the
     * runnable runs.
     */
    public void setData(final DBcalendarBean list) {
        mCalendarList.postDelayed(new Runnable() {
            @Override
            public void run() {
                initListView(list.mCalendarBeanList);
            }
        }, 300);
    }
}
