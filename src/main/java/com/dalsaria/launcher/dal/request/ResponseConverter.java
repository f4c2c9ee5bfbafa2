package com.dalsaria.launcher.dal.request;

import java.lang.reflect.Type;

/**
 * Turns the bytes of an answer into what the request's observable emits.
 */
public interface ResponseConverter<T> {
    T convert(RequestBuilder requestBuilder, byte[] bytes, Type type);
}
