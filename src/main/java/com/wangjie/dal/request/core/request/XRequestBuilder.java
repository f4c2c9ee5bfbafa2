/*
 * Subclasses OkHttp's Request.Builder so callers can start a request with create() and chain
 * builder calls.
 */
package com.wangjie.dal.request.core.request;

import okhttp3.Request;

/**
 * XRequestBuilder
 *
 */
public class XRequestBuilder extends Request.Builder {

    /**
     * 构造
     * @return XRequestBuilder
     */
    public static XRequestBuilder create() {
        return new XRequestBuilder();
    }

}
