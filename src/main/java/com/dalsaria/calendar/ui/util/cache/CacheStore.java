package com.dalsaria.calendar.ui.util.cache;

import com.dalsaria.calendar.ui.weather.copy.SpUtil;

/**
 * Cached weather data and city code, kept in the preference files of SpUtil.
 */
public class CacheStore {

    public enum StoreType {
        DATA(SpUtil.SpName.DATA);

        private final SpUtil.SpName spName;

        StoreType(SpUtil.SpName spName) {
            this.spName = spName;
        }
    }

    public static String get(StoreType type, String key, String defValue) {
        return SpUtil.getString(type.spName, key, defValue);
    }

    public static String getString(StoreType type, String key, String defValue) {
        return get(type, key, defValue);
    }

    public static void put(StoreType type, String key, String value) {
        SpUtil.putString(type.spName, key, value);
    }
}
