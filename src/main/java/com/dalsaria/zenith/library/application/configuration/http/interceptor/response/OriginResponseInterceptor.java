package com.dalsaria.zenith.library.application.configuration.http.interceptor.response;

import android.util.Log;

import com.wangjie.dal.request.core.interceptor.IOriginResponseInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

import java.nio.charset.StandardCharsets;

/**
 * Logs each raw answer of the game server, unchanged.
 */
public class OriginResponseInterceptor implements IOriginResponseInterceptor {
    @Override
    public byte[] onOriginResponseIntercept(XRequest xRequest, byte[] originResponse) throws Throwable {
        Log.d(OriginResponseInterceptor.class.getSimpleName(), xRequest.getUrl() + " -> "
                + new String(originResponse, StandardCharsets.UTF_8));
        return originResponse;
    }
}
