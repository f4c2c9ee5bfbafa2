/*
 * Wraps one SharedPreferences file, opened by name and mode through the Utils context. The getters
 * read straight from that file. The put and remove calls return this so they can be chained, and
 * their changes stay pending until commit or apply is called.
 */
package com.dalsaria.library.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SharedPreferencesHelper {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesHelper(String name, int mode) {
        preferences = Utils.getContext().getSharedPreferences(name, mode);
        // A single editor is created here and reused for every write, so all pending changes go
        // out together on the next commit or apply.
        editor = preferences.edit();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public Boolean getBooleanOrFalse(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public SharedPreferencesHelper putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public SharedPreferencesHelper putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public void commit() {
        // commit writes synchronously on the calling thread, and its success flag is discarded;
        // apply writes in the background.
        editor.commit();
    }

    public void apply() {
        editor.apply();

    }

    public SharedPreferencesHelper removeKey(String key) {
        editor.remove(key);
        return this;
    }
}
