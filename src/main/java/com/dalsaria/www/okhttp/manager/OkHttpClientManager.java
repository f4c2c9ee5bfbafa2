package com.dalsaria.www.okhttp.manager;

import android.os.Handler;
import android.os.Looper;

import com.dalsaria.config.Servers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.parser.BaseParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET and POST requests whose answers are parsed off the main thread and handed to
 * the callback on it.
 */
public final class OkHttpClientManager {

    public static final int TYPE_GET = 8193;
    public static final int TYPE_POST = 8194;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
    }

    /**
     * @param type   TYPE_GET (params in the query) or TYPE_POST (params as a form)
     * @param tag    the request's tag
     */
    public static <T> void RequestAsyn(int type, String url, Map<String, String> params,
                                       final ResultCallback<T> callback, final BaseParser<T> parser, Object tag) {
        if (!NetworkUtils.isConnected(Utils.getContext())) {
            deliverError(callback, null, new Exception("Network is not available"));
            return;
        }
        url = Servers.resolve(url);
        Request.Builder request = new Request.Builder().tag(tag);
        if (type == TYPE_POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    httpUrl.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            request.url(httpUrl.build()).get();
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body() == null ? "" : response.body().string();
                    final T result = parser == null ? null : parser.parse(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(body);
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final ResultCallback<?> callback, final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(call, e);
                }
            }
        });
    }
}
