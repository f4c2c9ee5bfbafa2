/*
 * Wraps the application's SharedPreferences. Each SpName constant names one preferences file,
 * getSp opens that file in private mode through the application instance, and the typed get and
 * put helpers read or write a single key. Each put opens its own editor and commits at once, so
 * the value is on disk before the call returns.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * Each constant's string is the file name passed to getSharedPreferences. Changing a string
     * points the constant at a different file and leaves the values already stored under the old
     * name unread.
     */
    public enum SpName {
        DATA("data"),
        WHITE_LIST("sp_white_list"),
        FOLDER("wenjianjia"),
        KEN_WEI("kenwei"),
        CACHE("cache"),
        UPDATE_TIME("gengxin_time"),
        WIFI("wifi"),
        YIJIAN("yijian"),
        Through("through"),
        ONLYONE_FILE("onlyone_value");

        private String name;

        SpName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static SharedPreferences getSp(SpName spName) {
        return ZMApplication.getInstance().getSharedPreferences(spName.getName(), ZMApplication.getInstance().MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSpE(SpName spName) {
        return getSp(spName).edit();
    }

    public static String getString(SpName spName, String key, String defValue) {
        return getSp(spName).getString(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread and its result is ignored. Several puts in
     * a row mean several separate writes.
     */
    public static void putString(SpName spName, String key, String value) {
        SharedPreferences.Editor e = getSpE(spName);
        e.putString(key, value);
        e.commit();
    }

    /**
     * Like the other getters, this returns defValue when the key is absent. A key stored with
     * another type makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(SpName spName, String key, boolean defValue) {
        return getSp(spName).getBoolean(key, defValue);
    }

    public static void putBoolean(SpName spName, String key, boolean value) {
        SharedPreferences.Editor e = getSpE(spName);
        e.putBoolean(key, value);
        e.commit();
    }

    public static int getInt(SpName spName, String key, int defValue) {
        return getSp(spName).getInt(key, defValue);
    }

    public static void putInt(SpName spName, String key, int value) {
        SharedPreferences.Editor e = getSpE(spName);
        e.putInt(key, value);
        e.commit();
    }

    public static long getLong(SpName spName, String key, long defValue) {
        return getSp(spName).getLong(key, defValue);
    }

    public static void putLong(SpName spName, String key, long value) {
        SharedPreferences.Editor e = getSpE(spName);
        e.putLong(key, value);
        e.commit();
    }

    public static void remove(SpName spName, String key) {
        SharedPreferences.Editor e = getSpE(spName);
        e.remove(key);
        e.commit();
    }
}
