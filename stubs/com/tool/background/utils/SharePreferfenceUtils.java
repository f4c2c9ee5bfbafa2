/*
 * Stand-in for the background-guard library's settings (not served): the black list of packages
 * kept in SharedPreferences "background_black_list", one key per package.
 */
package com.tool.background.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferfenceUtils {
    private static final SharePreferfenceUtils INSTANCE = new SharePreferfenceUtils();

    public static SharePreferfenceUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("background_black_list", Context.MODE_PRIVATE);
    }

    public boolean isExistInBlack(Context context, String packageName) {
        return preferences(context).contains(packageName);
    }

    /**
     * Number of packages on the black list.
     */
    public int getCount(Context context) {
        return preferences(context).getAll().size();
    }
}
