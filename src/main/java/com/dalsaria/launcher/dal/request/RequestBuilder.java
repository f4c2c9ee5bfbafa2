/*
 * Fluent request configuration. Each setter returns the builder so calls can be chained, and
 * observable ends the chain by producing an RxJava stream typed to the given data class.
 */
package com.dalsaria.launcher.dal.request;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

public interface RequestBuilder {
    RequestBuilder setResponseParser(ResponseConverter responseConverter);

    RequestBuilder setRetryCount(int count);

    RequestBuilder addParam(String key, @Nullable Object value);

    /** Timeout in seconds. */
    RequestBuilder setTimeout(long timeoutSeconds);

    RequestBuilder noCache();

    RequestBuilder forceRefresh();

    <T> Observable<T> observable(Class<T> dataClass);
}
