package com.dalsaria.zenith.library.application.configuration.http.interceptor.request;

import app.util.Md5Util;

import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * Adds "sign": the MD5 (hex) of every parameter as key=value, sorted by key and joined by "&".
 * It runs after the other request interceptors so that their parameters are signed too.
 */
public class SignRequestInterceptor implements IRequestInterceptor {
    @Override
    public void onRequestIntercept(XRequest xRequest) throws Throwable {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(xRequest.getParameters()).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        xRequest.addParameter("sign", Md5Util.getInstance().md5Hex(text.toString()));
    }
}
