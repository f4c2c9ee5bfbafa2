package com.wangjie.dal.request.core.interceptor;

import com.wangjie.dal.request.core.request.XRequest;

/**
 * IRequestInterceptor
 *
 */
public interface IRequestInterceptor {

    /**
     * 请求拦截
     * @param xRequest 对应的XRequest对象
     * @throws Throwable 异常
     */
    void onRequestIntercept(XRequest xRequest) throws Throwable;

}
