package com.dalsaria.edeviceid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device-id values kept across starts.
 */
public final class SaveUtils {

    private static SaveUtils instance;
    private final SharedPreferences preferences;

    private SaveUtils(Context context) {
        preferences = context.getSharedPreferences("edeviceid", Context.MODE_PRIVATE);
    }

    public static synchronized SaveUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SaveUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The stored value, "" when there is none.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void saveValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
