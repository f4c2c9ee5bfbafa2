package com.dalsaria.launcher.request.interceptor;

import android.net.Uri;
import android.util.Log;

import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.a.d.a_2;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Debug-only interceptor that logs the request URL with every entry of yU() appended as a query
 * parameter. The request itself is not modified.
 */
public class RequestLogInterceptor implements b_2 {
    public static final String TAG = RequestLogInterceptor.class.getName();

    private boolean isDebug;

    public RequestLogInterceptor(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void a(a_2 request) throws Throwable {
        if (isDebug) {
            // Entries are appended in TreeMap key order. A null map skips logging entirely.
            TreeMap<String, String> bodyAdvMap = request.yU();
            if (bodyAdvMap != null) {
                Uri.Builder builder = Uri.parse(request.getUrl()).buildUpon();
                Set<Map.Entry<String, String>> entries = bodyAdvMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                Log.i(TAG, builder.toString());
            }
        }
    }
}
