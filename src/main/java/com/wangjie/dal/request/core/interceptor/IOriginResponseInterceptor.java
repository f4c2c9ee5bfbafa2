package com.wangjie.dal.request.core.interceptor;

import com.wangjie.dal.request.core.request.XRequest;

/**
 * 原始Response拦截器
 *
 */
public interface IOriginResponseInterceptor {

    /**
     * 响应拦截
     * @param xRequest 对应的XRequest对象
     * @param originResponse 原始Response
     * @throws Throwable 异常
     */
    byte[] onOriginResponseIntercept(XRequest xRequest, byte[] originResponse) throws Throwable;

}
