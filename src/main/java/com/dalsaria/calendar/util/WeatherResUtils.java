package com.dalsaria.calendar.util;

import android.content.Context;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * The calendar's backgrounds by weather id, from BackgroundUtils: {today's weather, weather panel,
 * almanac panel}.
 */
public class WeatherResUtils {

    public static int[] getWeatherResources(int weatherId) {
        int[] resources = BackgroundUtils.getWeather(weatherId);
        return Arrays.copyOfRange(resources, 1, resources.length);
    }

    public static void changeBackground(Context context, ImageView mainBg, ImageView todayWeatherView, ImageView weatherView,
                                        ImageView huangliView, int weatherId) {
        BackgroundUtils.setBackground(context, mainBg, todayWeatherView, weatherView, huangliView, weatherId);
    }
}
