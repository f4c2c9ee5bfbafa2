package com.dalsaria.launcher.dal.request;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * Each builder wraps one xRequest, created from apiUrl. Every setter forwards to it and returns
 * this for chaining.
 */
public class RequestBuilderImpl implements RequestBuilder {

    com.wangjiegulu.dal.request.a.d.a_2 xRequest;

    public RequestBuilderImpl(String apiUrl) {
        xRequest = com.wangjiegulu.dal.request.a.d.a_2.dl(apiUrl);
    }

    @Override
    public RequestBuilder noCache() {
        xRequest.yR();
        return this;
    }

    @Override
    public RequestBuilder forceRefresh() {
        xRequest.yS();
        return this;
    }

    @Override
    public RequestBuilder setRetryCount(int count) {
        xRequest.bR(count);
        return this;
    }

    @Override
    public RequestBuilder addParam(String k, @Nullable Object v) {
        xRequest.h(k, v);
        return this;
    }

    @Override
    public RequestBuilder setTimeout(long timeoutValue) {
        xRequest.u(timeoutValue);
        return this;
    }


    @Override
    public <T> Observable<T> observable(Class<T> dataClass) {
        return xRequest.observable(dataClass);
    }

    @Override
    public RequestBuilder setResponseParser(ResponseConverter responseConverter) {
        // The adapter hands the converter this builder rather than xRequest, so converters only
        // ever see the RequestBuilder interface.
        xRequest.b(new com.wangjiegulu.dal.request.a.b.a_2() {
            @Override
            public <T> T a(com.wangjiegulu.dal.request.a.d.a_2 xRequest, byte[] responseBytes, Type type) {
                return responseConverter.convert(RequestBuilderImpl.this, responseBytes, type);
            }
        });
        return this;
    }


}
