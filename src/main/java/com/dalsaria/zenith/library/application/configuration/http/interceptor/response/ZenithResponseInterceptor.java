package com.dalsaria.zenith.library.application.configuration.http.interceptor.response;

import com.dalsaria.zenith.library.provider.bll.event.TimeEvent;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithBaseHttpResponse;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.wangjie.dal.request.core.interceptor.IResponseInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

/**
 * Posts the server time of each game response as a {@link TimeEvent}, and fails a response whose
 * code is not 0 with its RxCompatException.
 */
public class ZenithResponseInterceptor implements IResponseInterceptor {
    @Override
    public void onResponseIntercept(XRequest xRequest, Object response) throws Throwable {
        if (response instanceof ZenithBaseHttpResponse) {
            ZenithBaseHttpResponse httpResponse = (ZenithBaseHttpResponse) response;
            if (httpResponse.getNowTime() != null) {
                EventBus.getInstance().post(new TimeEvent(httpResponse.getNowTime()));
            }
            if (!httpResponse.isBizSucceed(true)) {
                throw httpResponse.toCompatException();
            }
        }
    }
}
