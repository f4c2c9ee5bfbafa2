package com.dalsaria.filemanager.libs.apprecomand.util;

import android.content.Context;

/**
 * Small settings that survive a restart (install mode, cache version), in the prefs file "saveset".
 */
public class SaveSet {
    private static final String FILE = "saveset";

    /** The saved value, or null if none was saved. */
    public static String get(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
