/*
 * Builds one OkHttpClient when the class loads and hands that same instance to every caller of
 * get, so all requests share its connection pool and settings.
 */
package com.wangjie.dal.request.core;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * OkHttpClient
 *
 */
public final class XHttpClient {

    private static final String TAG = XHttpClient.class.getSimpleName();

    private static OkHttpClient okHttpClient = getOkHttpClient();

    private XHttpClient() {
    }

    /**
     * 获取OkHttpClient
     * @return OkHttpClient
     */
    public static OkHttpClient get() {
        return okHttpClient;
    }

    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        // If any setting throws, the error is logged and the client is built with whatever
        // settings were applied before the failure.
        try {
            // TLS uses the platform's default certificate and hostname verification
            okHttpClientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));
            // Connect, read and write each get a one-minute limit.
            okHttpClientBuilder.connectTimeout(1, TimeUnit.MINUTES);
            okHttpClientBuilder.readTimeout(1, TimeUnit.MINUTES);
            okHttpClientBuilder.writeTimeout(1, TimeUnit.MINUTES);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return okHttpClientBuilder.build();
    }

}
