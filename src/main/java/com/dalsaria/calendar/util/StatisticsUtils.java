/*
 * Reports the home-screen location click by passing a fixed event key to clickEvent.
 */
package com.dalsaria.calendar.util;

import android.content.Context;

public class StatisticsUtils {
    private static void clickEvent(Context context, String eventKey) {
    }

    public static void clickLocation(Context context) {
        clickEvent(context, "click_home_dingwei");
    }
}
