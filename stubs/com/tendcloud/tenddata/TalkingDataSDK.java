/*
 * Stand-in for TalkingData's analytics SDK, newer entry point (not served): records nothing and
 * sends nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {

    public static void init(Context context, String appId, String channel, String custom) {
    }

    public static void setVerboseLogDisable() {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
