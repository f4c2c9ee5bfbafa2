/*
 * Shows a five-day weather forecast screen: the first panel holds current conditions, today's
 * range, wind, two life indices, air quality and the lunar date, and four further panels hold one
 * day each. onCreate binds the views, hides the five panels behind a no-data area and starts a
 * request. queryWeather fetches a WeatherWrapper on a new thread and handles it on the main
 * thread, where setData fills the panels from the realtime, life, pm25 and weather-list parts of
 * the response. Every subscription collects in one CompositeDisposable that onDestroy disposes.
 * Stopping hides the panels again, and restarting requests fresh data.
 */
package com.dalsaria.calendar.ui.five;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.bean.WeatherWrapper;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.base.BaseFocusActivity;
import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.calendar.ui.weather.copy.Utils;
import com.dalsaria.calendar.util.BitmapUtil;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LocalUtil;
import com.dalsaria.calendar.util.LunarSolarConverter;
import com.dalsaria.calendar.util.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 五天天气预报
 */
public class FiveDaysWeatherActivity extends BaseFocusActivity {

    /**
     * City code sent with each request. initData reads it from preferences, and queryWeather
     * replaces it with the code for "beijing" when it is empty, so later requests from onRestart
     * reuse that fallback.
     */
    private String mWeatherCode;
    /**
     * Holds the subscriptions made by queryWeather, including those from repeated onRestart calls,
     * until onDestroy disposes them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The five day panels; showDataView shows or hides them as a group, always opposite to
     * mNoDataArea.
     */
    private XRelativeLayout mFirstArea;
    private XRelativeLayout mSecondArea;
    private XRelativeLayout mThirdArea;
    private XRelativeLayout mFourthArea;
    private XRelativeLayout mFifthArea;
    private XRelativeLayout mNoDataArea;

    private XTextView mTempImdTv;
    private XTextView mTianQiImdTv;
    private XImageView mTianqiIconIv;
    private XImageView mAirQualityIv;
    private XTextView mTianqiAllDayTv;
    private XTextView mTodayDateTv;
    private XTextView mTodayNongliTv;
    private XTextView mWindRateTv;
    private XTextView mClotheRateTv;
    private XTextView mCarRateTv;
    private XTextView mWindDesTv;
    private XTextView mDate2Tv;
    private XTextView mDate3Tv;
    private XTextView mDate4Tv;
    private XTextView mDate5Tv;
    private XTextView mNongli2Tv;
    private XTextView mNongli3Tv;
    private XTextView mNongli4Tv;
    private XTextView mNongli5Tv;
    private XTextView mTemp2Tv;
    private XTextView mTemp3Tv;
    private XTextView mTemp4Tv;
    private XTextView mTemp5Tv;
    private XTextView mTianqi2Tv;
    private XTextView mTianqi3Tv;
    private XTextView mTianqi4Tv;
    private XTextView mTianqi5Tv;
    private XImageView mTianqi2Iv;
    private XImageView mTianqi3Iv;
    private XImageView mTianqi4Iv;
    private XImageView mTianqi5Iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_days_weather);
        // initView must run before showDataView, because showDataView dereferences the area fields
        // that initView assigns.
        initView();
        // Panels start hidden with the no-data area shown, and stay that way until a response
        // passes the check in onNext.
        showDataView(false);
        initData();
    }

    private void initView() {
        mFirstArea = findViewById(R.id.activity_five_days_weather_first_area_xrl);
        mSecondArea = findViewById(R.id.activity_five_days_weather_second_area_xrl);
        mThirdArea = findViewById(R.id.activity_five_days_weather_third_area_xrl);
        mFourthArea = findViewById(R.id.activity_five_days_weather_fourth_area_xrl);
        mFifthArea = findViewById(R.id.activity_five_days_weather_fifth_area_xrl);

        mNoDataArea = findViewById(R.id.activity_five_days_weather_no_data_xrl);

        mTempImdTv = findViewById(R.id.activity_five_days_weather_tmp_imd_xtv);
        // The font loaded from assets is applied only to the realtime temperature text.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/circula_num.otf");
        mTempImdTv.setTypeface(face);
        mTianQiImdTv = findViewById(R.id.activity_five_days_weather_tianqi_imd_xtv);
        mTianqiIconIv = findViewById(R.id.activity_five_days_weather_today_tianqi_icon_xiv);
        mAirQualityIv = findViewById(R.id.activity_five_days_weather_air_quality_xiv);
        mTianqiAllDayTv = findViewById(R.id.activity_five_days_weather_tianqi_all_day_xtv);
        mTodayDateTv = findViewById(R.id.activity_five_days_weather_today_date_xtv);
        mTodayNongliTv = findViewById(R.id.activity_five_days_weather_today_nongli_xtv);
        mWindRateTv = findViewById(R.id.activity_five_days_weather_today_wind_xtv);
        mClotheRateTv = findViewById(R.id.activity_five_days_weather_today_clothe_xtv);
        mCarRateTv = findViewById(R.id.activity_five_days_weather_today_car_xtv);
        mWindDesTv = findViewById(R.id.activity_five_days_weather_today_wind_des_xtv);
        mDate2Tv = findViewById(R.id.activity_five_days_weather_second_date_xtv);
        mDate3Tv = findViewById(R.id.activity_five_days_weather_third_date_xtv);
        mDate4Tv = findViewById(R.id.activity_five_days_weather_forth_date_xtv);
        mDate5Tv = findViewById(R.id.activity_five_days_weather_fifth_date_xtv);
        mNongli2Tv = findViewById(R.id.activity_five_days_weather_second_nongli_xtv);
        mNongli3Tv = findViewById(R.id.activity_five_days_weather_third_nongli_xtv);
        mNongli4Tv = findViewById(R.id.activity_five_days_weather_forth_nongli_xtv);
        mNongli5Tv = findViewById(R.id.activity_five_days_weather_fifth_nongli_xtv);
        mTemp2Tv = findViewById(R.id.activity_five_days_weather_second_temp_xtv);
        mTemp3Tv = findViewById(R.id.activity_five_days_weather_third_temp_xtv);
        mTemp4Tv = findViewById(R.id.activity_five_days_weather_forth_temp_xtv);
        mTemp5Tv = findViewById(R.id.activity_five_days_weather_fifth_temp_xtv);
        mTianqi2Tv = findViewById(R.id.activity_five_days_weather_second_tianqi_xtv);
        mTianqi3Tv = findViewById(R.id.activity_five_days_weather_third_tianqi_xtv);
        mTianqi4Tv = findViewById(R.id.activity_five_days_weather_forth_tianqi_xtv);
        mTianqi5Tv = findViewById(R.id.activity_five_days_weather_fifth_tianqi_xtv);
        mTianqi2Iv = findViewById(R.id.activity_five_days_weather_second_tianqi_xiv);
        mTianqi3Iv = findViewById(R.id.activity_five_days_weather_third_tianqi_xiv);
        mTianqi4Iv = findViewById(R.id.activity_five_days_weather_forth_tianqi_xiv);
        mTianqi5Iv = findViewById(R.id.activity_five_days_weather_fifth_tianqi_xiv);
    }

    /**
     * True shows the five panels and hides the no-data area; false does the reverse. INVISIBLE
     * rather than GONE keeps the layout space of the hidden views.
     */
    public void showDataView(boolean isShow) {
        if (isShow) {
            mFirstArea.setVisibility(View.VISIBLE);
            mSecondArea.setVisibility(View.VISIBLE);
            mThirdArea.setVisibility(View.VISIBLE);
            mFourthArea.setVisibility(View.VISIBLE);
            mFifthArea.setVisibility(View.VISIBLE);
            mNoDataArea.setVisibility(View.INVISIBLE);
        } else {
            mFirstArea.setVisibility(View.INVISIBLE);
            mSecondArea.setVisibility(View.INVISIBLE);
            mThirdArea.setVisibility(View.INVISIBLE);
            mFourthArea.setVisibility(View.INVISIBLE);
            mFifthArea.setVisibility(View.INVISIBLE);
            mNoDataArea.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The null default is returned when no "weatherCode" preference is stored; queryWeather
        // then substitutes the fallback city.
        mWeatherCode = SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null);
        queryWeather();
    }

    private void queryWeather() {
        // TextUtil.isEmpty also covers the null default that initData can leave here.
        if (TextUtil.isEmpty(mWeatherCode)) {
            mWeatherCode = LocalUtil.getCityCode("beijing");
        }
        // A new service is created on every call; the request carries the city code and the
        // current date from DateUtils.getNowDateShort.
        ICalendarService mService = RetrofitHelper.getInstance(6).create(ICalendarService.class);
        mService.getWeather(mWeatherCode, DateUtils.getNowDateShort())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherWrapper>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets onDestroy cancel a request that is still
                        // in flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(WeatherWrapper weatherWrapper) {
                        // A null code skips both branches, leaving the views as they were, so the
                        // panels stay hidden after onCreate or onStop.
                        Weather result = weatherWrapper.code;
                        if (null != result) {
                            // The first day's night.get(2) entry, the same value later passed into
                            // today's range string, decides whether the response counts as data;
                            // if it is empty, the no-data area stays.
                            if (TextUtil.isEmpty(result.weather.get(0).info.night.get(2)))
                                showDataView(false);
                            else {
                                // Panels are made visible before setData fills them.
                                showDataView(true);
                                setData(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the view state is left unchanged, so after
                        // onCreate or onStop the no-data area stays visible.
                        Log.d("FiveDaysWeatherActivity", "onError: ");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the realtime, wind, life and pm25 parts and the first five entries of the weather
     * list. In each forecast entry, info.day holds the icon code at 0, the description at 1 and a
     * temperature at 2, and info.night.get(2) gives the other end of the range. Entry 0 fills the
     * first panel; entries 1 to 4 fill the second to fifth panels in the same way.
     */
    private void setData(Weather weather) {
        Weather.RealtimeEntity.WeatherEntity weatherentity = weather.realtime.weather;
        mTempImdTv.setText(weatherentity.temperature + "°c");
        mTianQiImdTv.setText(weatherentity.info);
        String weatherImg = weatherentity.img;
        if (!TextUtil.isEmpty(weatherImg)) {
            // Same remapping as iconIndex: codes above 31 other than 33 become the last index of
            // Utils.tqImgs. For example, "35" becomes tqImgs.length - 1, "33" stays 33 and "7"
            // stays 7. This runs only when the realtime img is not empty.
            if (Integer.parseInt(weatherImg) > 31 && Integer.parseInt(weatherImg) != 33) {
                weatherImg = String.valueOf(Utils.tqImgs.length - 1);
            }
            mTianqiIconIv.setImageBitmap(BitmapUtil.getBitmapFromId(this, Utils.tqImgs[Integer.parseInt(weatherImg)]));
        }
        Weather.RealtimeEntity.WindEntity windEntity = weather.realtime.wind;
        mWindDesTv.setText(windEntity.direct);
        mWindRateTv.setText(windEntity.power);
        Weather.LifeBean.InfoBeanX lifeEntity = weather.getLife().getInfo();
        // Only the first entry of each life list is shown.
        mClotheRateTv.setText(lifeEntity.getChuanyi().get(0));
        mCarRateTv.setText(lifeEntity.getXiche().get(0));
        List<Weather.WeatherEntity> weatherList = weather.weather;

        Weather.WeatherEntity weatherEntity = weatherList.get(0);
        // The today string receives the description, the night temperature and the day
        // temperature, in that order.
        mTianqiAllDayTv.setText(getResources().getString(R.string.temperature_range_today,
                weatherEntity.info.day.get(1),
                weatherEntity.info.night.get(2),
                weatherEntity.info.day.get(2)));

        String pm25Leve = weather.pm25.quality;
        // Quality text containing 优 selects the good icon, text containing 差 selects the bad icon,
        // and any other text selects the third icon.
        if (pm25Leve.contains("优"))
            mAirQualityIv.setImageResource(R.drawable.icon_air_quality_good);
        else if (pm25Leve.contains("差"))
            mAirQualityIv.setImageResource(R.drawable.icon_air_quality_bad);
        else
            mAirQualityIv.setImageResource(R.drawable.icon_air_quality_mama);

        // The same date string is used twice: DateUtils derives the day of month and weekday from
        // it here, and it is split below for the lunar conversion.
        mTodayDateTv.setText(
                getResources().getString(
                        R.string.five_days_today_date,
                        DateUtils.getDayOfMonth(DateUtils.formatDateToDate(weatherEntity.date)),
                        DateUtils.getWeekday(weatherEntity.date)
                )
        );
        // Splitting on "-" yields year, month and day parts in that order; Integer.valueOf turns a
        // part such as "05" into 5.
        String[] dateString = weatherEntity.date.split("-");
        // This Solar instance is reused for days two to five, with its three fields overwritten
        // before each conversion.
        Solar solar = new Solar();
        solar.solarYear = Integer.valueOf(dateString[0]);
        solar.solarMonth = Integer.valueOf(dateString[1]);
        solar.solarDay = Integer.valueOf(dateString[2]);

        Log.d("FiveDaysWeatherActivity", "setData: =" + solar.solarYear + solar.solarMonth + solar.solarDay);
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        // The lunar month and day names are joined with no separator.
        mTodayNongliTv.setText(Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));

        // Days two to five use five_days_other_date and a two-value temperature range, with the
        // night temperature first.
        Weather.WeatherEntity weatherEntity2 = weatherList.get(1);
        mDate2Tv.setText(
                getResources().getString(
                        R.string.five_days_other_date,
                        DateUtils.getDayOfMonth(DateUtils.formatDateToDate(weatherEntity2.date)),
                        DateUtils.getWeekday(weatherEntity2.date)
                )
        );
        String[] dateString2 = weatherEntity2.date.split("-");
        solar.solarYear = Integer.valueOf(dateString2[0]);
        solar.solarMonth = Integer.valueOf(dateString2[1]);
        solar.solarDay = Integer.valueOf(dateString2[2]);
        lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli2Tv.setText(Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));
        mTemp2Tv.setText(getResources().getString(R.string.temperature_range_other_today,
                weatherEntity2.info.night.get(2),
                weatherEntity2.info.day.get(2)));
        mTianqi2Tv.setText(weatherEntity2.info.day.get(1));
        // The icon code is parsed and remapped as for the realtime image above, then used as an
        // index into Utils.tqImgs.
        String weatherId2 = weatherEntity2.info.day.get(0);
        mTianqi2Iv.setImageBitmap(BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(weatherId2)]));

        Weather.WeatherEntity weatherEntity3 = weatherList.get(2);
        mDate3Tv.setText(
                getResources().getString(
                        R.string.five_days_other_date,
                        DateUtils.getDayOfMonth(DateUtils.formatDateToDate(weatherEntity3.date)),
                        DateUtils.getWeekday(weatherEntity3.date)
                )
        );
        String[] dateString3 = weatherEntity3.date.split("-");
        solar.solarYear = Integer.valueOf(dateString3[0]);
        solar.solarMonth = Integer.valueOf(dateString3[1]);
        solar.solarDay = Integer.valueOf(dateString3[2]);
        lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli3Tv.setText(Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));
        mTemp3Tv.setText(getResources().getString(R.string.temperature_range_other_today,
                weatherEntity3.info.night.get(2),
                weatherEntity3.info.day.get(2)));
        mTianqi3Tv.setText(weatherEntity3.info.day.get(1));
        String weatherId3 = weatherEntity3.info.day.get(0);
        mTianqi3Iv.setImageBitmap(BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(weatherId3)]));

        Weather.WeatherEntity weatherEntity4 = weatherList.get(3);
        mDate4Tv.setText(
                getResources().getString(
                        R.string.five_days_other_date,
                        DateUtils.getDayOfMonth(DateUtils.formatDateToDate(weatherEntity4.date)),
                        DateUtils.getWeekday(weatherEntity4.date)
                )
        );
        String[] dateString4 = weatherEntity4.date.split("-");
        solar.solarYear = Integer.valueOf(dateString4[0]);
        solar.solarMonth = Integer.valueOf(dateString4[1]);
        solar.solarDay = Integer.valueOf(dateString4[2]);
        lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli4Tv.setText(Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));
        mTemp4Tv.setText(getResources().getString(R.string.temperature_range_other_today,
                weatherEntity4.info.night.get(2),
                weatherEntity4.info.day.get(2)));
        mTianqi4Tv.setText(weatherEntity4.info.day.get(1));
        String weatherId4 = weatherEntity4.info.day.get(0);
        mTianqi4Iv.setImageBitmap(BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(weatherId4)]));

        Weather.WeatherEntity weatherEntity5 = weatherList.get(4);
        mDate5Tv.setText(
                getResources().getString(
                        R.string.five_days_other_date,
                        DateUtils.getDayOfMonth(DateUtils.formatDateToDate(weatherEntity5.date)),
                        DateUtils.getWeekday(weatherEntity5.date)
                )
        );
        String[] dateString5 = weatherEntity5.date.split("-");
        solar.solarYear = Integer.valueOf(dateString5[0]);
        solar.solarMonth = Integer.valueOf(dateString5[1]);
        solar.solarDay = Integer.valueOf(dateString5[2]);
        lunar = LunarSolarConverter.SolarToLunar(solar);
        mNongli5Tv.setText(Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));
        mTemp5Tv.setText(getResources().getString(R.string.temperature_range_other_today,
                weatherEntity5.info.night.get(2),
                weatherEntity5.info.day.get(2)));
        mTianqi5Tv.setText(weatherEntity5.info.day.get(1));
        String weatherId5 = weatherEntity5.info.day.get(0);
        mTianqi5Iv.setImageBitmap(BitmapUtil.getBitmapFromId(this, Utils.tqImgs[iconIndex(weatherId5)]));
    }

    /**
     * Maps an icon code to an index in Utils.tqImgs, folding codes above 31 except 33 into the
     * last slot. For example, "32" gives length - 1, "33" gives 33 and "12" gives 12.
     */
    private int iconIndex(String code) {
        int id = Integer.parseInt(code);
        if (id > 31 && id != 33) {
            id = Utils.tqImgs.length - 1;
        }
        return id;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The panels are hidden here, and onRestart requests the data again when the activity is
        // started again without being recreated.
        showDataView(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests the data again after onStop hid the panels; the new subscription is added to
        // the same composite.
        queryWeather();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops further callbacks from any pending request after the
        // activity is destroyed.
        mDisposables.dispose();
        super.onDestroy();
    }
}
