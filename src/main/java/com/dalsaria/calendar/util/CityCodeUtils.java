package com.dalsaria.calendar.util;

import com.dalsaria.tvlauncher.util.CityCodeUtil;

/**
 * The weather code of a city or province name (Chinese), through the city table.
 */
public class CityCodeUtils extends CityCodeUtil {

    public static String findCityCode(String city) {
        return getCityCode(city);
    }
}
