package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.StatisticsHelper;

/**
 * Reports a numbered event (e.g. 76: the home screen's first tile would not take the focus) to
 * the analytics service.
 */
public class ReportHelper {

    public static void report(int code) {
        StatisticsHelper.onEvent(ZMApplication.getInstance(), String.valueOf(code));
    }
}
