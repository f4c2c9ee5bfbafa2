package com.dalsaria.calendar.ui.weather.icon;

import com.dalsaria.calendar.ui.weather.copy.Utils;

/**
 * Weather icons by weather id: the table of Utils.tqImgs.
 */
public class WeatherIcons {
    public static final int[] ICONS = Utils.tqImgs;
}
