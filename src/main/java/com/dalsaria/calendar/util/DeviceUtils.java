/*
 * Treats any screen whose size class is large or bigger as a TV, by masking the size bits of
 * screenLayout and comparing them with SCREENLAYOUT_SIZE_LARGE.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {
    public static boolean isRunningOnTv(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
