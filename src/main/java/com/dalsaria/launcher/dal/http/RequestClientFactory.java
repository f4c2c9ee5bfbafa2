/*
 * Injectable factory that wraps a base URL, after UrlConfig adds its prefix and resolves it, in a
 * new RequestBuilderImpl.
 */
package com.dalsaria.launcher.dal.http;

import com.dalsaria.launcher.dal.http.url.UrlConfig;
import com.dalsaria.launcher.dal.request.RequestBuilder;
import com.dalsaria.launcher.dal.request.RequestBuilderImpl;

import javax.inject.Inject;

public class RequestClientFactory {

    @Inject
    public RequestClientFactory() {
    }

    /**
     * Each call builds a new builder; nothing is cached between calls.
     */
    public RequestBuilder createClient(String baseUrl) {
        return new RequestBuilderImpl(UrlConfig.withUrlPrefix(baseUrl));
    }
}
