package com.dalsaria.zenith.library.application.configuration.http.interceptor.request;

import com.dalsaria.zenith.library.provider.bll.session.SessionManager;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

/**
 * Sends the signed-in user's token as the "utoken" header.
 */
public class HeaderRequestInterceptor implements IRequestInterceptor {
    @Override
    public void onRequestIntercept(XRequest xRequest) throws Throwable {
        ZenithUser user = SessionManager.getInstance().getCurrentUser();
        if (user.isLogin() && user.getUtoken() != null) {
            xRequest.addHeader("utoken", user.getUtoken());
        }
    }
}
