package com.dalsaria.zenith.library.application.configuration.http.interceptor.request;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.provider.util.DeviceInfoUtil;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

/**
 * Adds the parameters every request carries: channel, network type and the time of the request.
 */
public class ParamRequestInterceptor implements IRequestInterceptor {
    @Override
    public void onRequestIntercept(XRequest xRequest) throws Throwable {
        xRequest.addParameter("channel", ZenithApplication.instance.getChannel());
        xRequest.addParameter("net", DeviceInfoUtil.getNetworkType(ZenithApplication.instance));
        xRequest.addParameter("timestamp", System.currentTimeMillis());
    }
}
