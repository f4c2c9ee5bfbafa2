package com.wangjie.dal.request;

import com.wangjie.dal.request.core.converter.IResponseConverter;
import com.wangjie.dal.request.core.interceptor.IOriginResponseInterceptor;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.interceptor.IResponseInterceptor;
import com.wangjie.dal.request.gson.GsonConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings shared by every XRequest: interceptors in the order they are added, the default
 * response converter and the debug log switch.
 */
public class XHttpManager {
    private static final XHttpManager INSTANCE = new XHttpManager();

    private final List<IRequestInterceptor> requestInterceptors = new CopyOnWriteArrayList<>();
    private final List<IResponseInterceptor> responseInterceptors = new CopyOnWriteArrayList<>();
    private volatile IOriginResponseInterceptor originResponseInterceptor;
    private volatile IResponseConverter responseConverter = GsonConverter.create();
    private volatile boolean debug;

    public static XHttpManager getInstance() {
        return INSTANCE;
    }

    public XHttpManager addRequestInterceptor(IRequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
        return this;
    }

    public XHttpManager addResponseInterceptor(IResponseInterceptor interceptor) {
        responseInterceptors.add(interceptor);
        return this;
    }

    public XHttpManager setOriginResponseInterceptor(IOriginResponseInterceptor interceptor) {
        this.originResponseInterceptor = interceptor;
        return this;
    }

    /**
     * Used by the requests that set no converter of their own.
     */
    public XHttpManager setResponseConverter(IResponseConverter responseConverter) {
        this.responseConverter = responseConverter;
        return this;
    }

    public XHttpManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public List<IRequestInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    public List<IResponseInterceptor> getResponseInterceptors() {
        return responseInterceptors;
    }

    public IOriginResponseInterceptor getOriginResponseInterceptor() {
        return originResponseInterceptor;
    }

    public IResponseConverter getResponseConverter() {
        return responseConverter;
    }

    public boolean isDebug() {
        return debug;
    }
}
