package com.dalsaria.update.util;

import android.content.Context;

public class ReportUtil {

    /** Records a failed download: its url, the HTTP response code and the error message. */
    public static void reportDownloadError(Context context, String url, int responseCode, String message) {
        LogUtil.log("download error " + responseCode + " " + url + ": " + message);
    }
}
