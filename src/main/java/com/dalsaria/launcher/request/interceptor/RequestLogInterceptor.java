/*
 * Logs a request's full URL only when constructed with isDebug true; because the parameters are a
 * TreeMap, they appear in key order in the logged URL.
 */
package com.dalsaria.launcher.request.interceptor;

import android.net.Uri;
import android.util.Log;

import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Debug-only interceptor that logs the request URL with every entry of getParameters() appended as a
 * query parameter. The request itself is not modified.
 */
public class RequestLogInterceptor implements IRequestInterceptor {
    public static final String TAG = RequestLogInterceptor.class.getName();

    private boolean isDebug;

    public RequestLogInterceptor(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void onRequestIntercept(XRequest request) throws Throwable {
        if (isDebug) {
            // A null parameter map means nothing is logged.
            TreeMap<String, String> parameters = request.getParameters();
            if (parameters != null) {
                Uri.Builder builder = Uri.parse(request.getUrl()).buildUpon();
                Set<Map.Entry<String, String>> entries = parameters.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // appendQueryParameter encodes each key and value and adds them after any
                    // query the URL already has.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                Log.i(TAG, builder.toString());
            }
        }
    }
}
