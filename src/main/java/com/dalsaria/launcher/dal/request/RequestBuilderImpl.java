/*
 * Adapts the launcher's RequestBuilder onto one XRequest created for an API URL. Every setter
 * forwards to that same XRequest and returns this, so settings can be chained in any order before
 * observable. The response parser is wrapped so that the launcher's converter receives this
 * builder instead of the XRequest.
 */
package com.dalsaria.launcher.dal.request;

import android.support.annotation.Nullable;

import com.wangjie.dal.request.core.converter.IResponseConverter;
import com.wangjie.dal.request.core.request.XRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class RequestBuilderImpl implements RequestBuilder {

    /**
     * The single request that every setting accumulates on, created once in the constructor.
     */
    XRequest xRequest;

    public RequestBuilderImpl(String apiUrl) {
        xRequest = XRequest.create(apiUrl);
    }

    @Override
    public RequestBuilder noCache() {
        xRequest.noCache();
        return this;
    }

    @Override
    public RequestBuilder forceRefresh() {
        xRequest.forceRefresh();
        return this;
    }

    @Override
    public RequestBuilder setRetryCount(int count) {
        xRequest.setRetryCount(count);
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, @Nullable Object value) {
        xRequest.addParameter(key, value);
        return this;
    }

    /**
     * The launcher's timeouts are in seconds; the request library takes milliseconds.
     */
    @Override
    public RequestBuilder setTimeout(long timeoutSeconds) {
        // Example: 15 seconds becomes 15000 milliseconds.
        xRequest.setTimeout(java.util.concurrent.TimeUnit.SECONDS.toMillis(timeoutSeconds));
        return this;
    }


    @Override
    public <T> Observable<T> observable(Class<T> dataClass) {
        // Builds the stream from whatever has been set on xRequest up to this call.
        return xRequest.observable(dataClass);
    }

    @Override
    public RequestBuilder setResponseParser(ResponseConverter responseConverter) {
        // Bridges the library's converter interface to the launcher's ResponseConverter.
        xRequest.setResponseConverter(new IResponseConverter() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T convert(XRequest xRequest, byte[] responseBytes, Type type) {
                // The unchecked cast relies on the converter returning the requested type; a
                // mismatch surfaces as a ClassCastException where the caller uses the value.
                return (T) responseConverter.convert(RequestBuilderImpl.this, responseBytes, type);
            }
        });
        return this;
    }


}
