/*
 * Picks a drawable set and a theme-image slot from a numeric weather code, then applies them to
 * four views. getWeather and getType use the same case groups, so the local drawables and the
 * network image always come from the same weather category. setBackground sets the three secondary
 * views at once. The main background is loaded later from a theme service keyed by today's date,
 * on an IO thread, with the result handled on the main thread. A code outside every group gets the
 * default drawables and no network image.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.ThemeBean;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BackgroundUtils {
    /**
     * Index order is shared by all five arrays: 0 is a fallback main background, and 1, 2 and 3 go
     * to todayWeatherView, weatherView and huangliView in setBackground.
     */
    public static final int[] snow = {R.drawable.default_bg, R.drawable.today_snowy, R.drawable.shape_snow_weahter, R.drawable.shape_snow_huangli};
    public static final int[] rain = {R.drawable.default_bg, R.drawable.today_rain, R.drawable.shape_rain_weahter, R.drawable.shape_rain_huangli};
    public static final int[] cloudy = {R.drawable.default_bg, R.drawable.today_cloudy, R.drawable.shape_cloudy_weahter, R.drawable.shape_cloudy_huangli};
    public static final int[] sunny = {R.drawable.default_bg, R.drawable.today_sunny, R.drawable.shape_sunny_weahter, R.drawable.shape_sunny_huangli};
    public static final int[] defaultBg = {R.drawable.default_bg, R.drawable.today_default, R.drawable.shape_default_weahter, R.drawable.shape_default_huangli};

    /**
     * getNetPic returns as soon as the request is subscribed, so the three local backgrounds are
     * set right away. mainBg keeps its current image until a usable response arrives.
     */
    public static void setBackground(Context context, ImageView mainBg, ImageView todayWeatherView, ImageView weatherView, ImageView huangliView, int type) {
        int[] weather = getWeather(type);
        final int weatherType = getType(type);
        getNetPic(context, mainBg, weatherType, weather);
        todayWeatherView.setBackgroundResource(weather[1]);
        weatherView.setBackgroundResource(weather[2]);
        huangliView.setBackgroundResource(weather[3]);
    }

    //获取网络背景图
    private static void getNetPic(final Context context, final ImageView mainBg, final int weatherType, int[] weather) {
        // Month and day are not zero-padded, so single-digit values give single-digit fields in
        // the date string.
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int day = DateUtils.getDay();
        String date = year + "-" + month + "-" + day;
        // The request runs on the IO scheduler and its result is observed on the Android main
        // thread, which is where Glide writes into mainBg.
        RetrofitHelper.getInstance(6).create(ICalendarService.class)
                .getTheme(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThemeBean>() {
                    // The Disposable is not stored, so nothing here cancels the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ThemeBean themeBean) {
                        // Only a list of exactly four entries is used, and weatherType n picks
                        // entry n-1. For example, code 14 gives getType 4, so code.get(3).img is
                        // loaded. weatherType 0 matches no branch and loads nothing.
                        if (themeBean.code != null && themeBean.code.size() == 4) {
                            if (weatherType == 1) {
                                Glide.with(context).load(themeBean.code.get(0).img).into(mainBg);
                            } else if (weatherType == 2) {
                                Glide.with(context).load(themeBean.code.get(1).img).into(mainBg);
                            } else if (weatherType == 3) {
                                Glide.with(context).load(themeBean.code.get(2).img).into(mainBg);
                            } else if (weatherType == 4) {
                                Glide.with(context).load(themeBean.code.get(3).img).into(mainBg);
                            }
                        }
                    }

                    // Failures are ignored, so mainBg keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the theme slot: 1 for code 0, 3 for codes 1–2, 2 for the rain group and 4 for the
     * snow group. Any other code, such as 18, 20 or a negative value, falls through to 0. The case
     * lists must stay identical to getWeather's.
     */
    public static int getType(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 3;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return 2;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
                return 4;
        }
        return 0;
    }

    /**
     * Uses the same grouping as getType but returns a drawable array. For example, code 1 returns
     * cloudy, and an unlisted code such as 18 returns defaultBg.
     */
    public static int[] getWeather(int type) {
        switch (type) {
            case 0:
                return sunny;
            case 1:
            case 2:
                return cloudy;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return rain;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
                return snow;
        }
        return defaultBg;
    }
}
