/*
 * Main page config reply holding a single config object.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithMainConfig;

/**
 * Descp: 主页配置数据返回
 */
public class ZenithMainConfigResponse extends ZenithBaseHttpResponse {

    private ZenithMainConfig config;

    public ZenithMainConfig getConfig() {
        return config;
    }

    /**
     * Prints only config; the inherited code, message and nowTime are left out of this string.
     */
    @Override
    public String toString() {
        return "ZenithMainConfigResponse{" +
                "config=" + config +
                '}';
    }
}
