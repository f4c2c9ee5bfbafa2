package com.wangjie.dal.request.core.request;

import android.util.Log;

import com.wangjie.dal.request.XHttpManager;
import com.wangjie.dal.request.core.XHttpClient;
import com.wangjie.dal.request.core.converter.IResponseConverter;
import com.wangjie.dal.request.core.interceptor.IOriginResponseInterceptor;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.interceptor.IResponseInterceptor;
import com.wangjie.dal.request.util.ExceptionUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request: its parameters go as a form body (POST, the default) or in the query (GET).
 * Nothing is sent until the Observable is subscribed to.
 */
public class XRequest {
    private static final String TAG = XRequest.class.getSimpleName();

    private final String url;
    private final TreeMap<String, String> parameters = new TreeMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean get;
    private boolean noCache;
    private boolean forceRefresh;
    private int retryCount;
    private long timeoutMillis;
    private IResponseConverter responseConverter;

    private XRequest(String url) {
        this.url = url;
    }

    public static XRequest create(String url) {
        return new XRequest(url);
    }

    public String getUrl() {
        return url;
    }

    public XRequest get() {
        this.get = true;
        return this;
    }

    public XRequest post() {
        this.get = false;
        return this;
    }

    /**
     * Adds or replaces a header.
     */
    public XRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * The response is not to be stored by any cache.
     */
    public XRequest noCache() {
        this.noCache = true;
        return this;
    }

    /**
     * The response is to come from the server, not from a cache.
     */
    public XRequest forceRefresh() {
        this.forceRefresh = true;
        return this;
    }

    /**
     * How many times a request that failed for want of network is sent again.
     */
    public XRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Time for the whole call in milliseconds; 0 leaves the client's timeouts alone.
     */
    public XRequest setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Adds or replaces a parameter; a null value adds none.
     */
    public XRequest addParameter(String key, Object value) {
        if (value != null) {
            parameters.put(key, String.valueOf(value));
        }
        return this;
    }

    public TreeMap<String, String> getParameters() {
        return parameters;
    }

    public XRequest setResponseConverter(IResponseConverter responseConverter) {
        this.responseConverter = responseConverter;
        return this;
    }

    public <T> Observable<T> observable(final Class<T> clazz) {
        return Observable.create(emitter -> {
            try {
                T result = execute(clazz);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        });
    }

    private okhttp3.Request buildRequest() {
        XRequestBuilder builder = XRequestBuilder.create();
        if (get) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(body.build());
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (forceRefresh) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if (noCache) {
            builder.cacheControl(new CacheControl.Builder().noStore().noCache().build());
        }
        return builder.build();
    }

    private Response send(okhttp3.Request request) throws IOException {
        OkHttpClient client = XHttpClient.get();
        if (timeoutMillis > 0) {
            client = client.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        }
        for (int attempt = 0; ; attempt++) {
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                if (attempt >= retryCount || !ExceptionUtil.isNetworkError(e)) {
                    throw e;
                }
            }
        }
    }

    private <T> T execute(Type type) throws Throwable {
        XHttpManager manager = XHttpManager.getInstance();
        for (IRequestInterceptor interceptor : manager.getRequestInterceptors()) {
            interceptor.onRequestIntercept(this);
        }
        okhttp3.Request request = buildRequest();
        if (manager.isDebug()) {
            Log.d(TAG, request.method() + " " + url + " " + parameters);
        }
        byte[] bytes;
        try (Response response = send(request)) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            bytes = body.bytes();
        }
        if (manager.isDebug()) {
            Log.d(TAG, url + " -> " + new String(bytes, "UTF-8"));
        }
        IOriginResponseInterceptor originInterceptor = manager.getOriginResponseInterceptor();
        if (originInterceptor != null) {
            bytes = originInterceptor.onOriginResponseIntercept(this, bytes);
        }
        IResponseConverter converter = responseConverter != null ? responseConverter : manager.getResponseConverter();
        T result = converter.convert(this, bytes, type);
        for (IResponseInterceptor interceptor : manager.getResponseInterceptors()) {
            interceptor.onResponseIntercept(this, result);
        }
        return result;
    }
}
