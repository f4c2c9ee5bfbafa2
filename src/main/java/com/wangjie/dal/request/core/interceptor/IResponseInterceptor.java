package com.wangjie.dal.request.core.interceptor;

import com.wangjie.dal.request.core.request.XRequest;

/**
 * IResponseInterceptor
 *
 */
public interface IResponseInterceptor {

    /**
     * 响应拦截
     * @param xRequest 对应的XRequest对象
     * @param response 解析后响应对象
     * @throws Throwable 异常
     */
    void onResponseIntercept(XRequest xRequest, Object response) throws Throwable;

}
