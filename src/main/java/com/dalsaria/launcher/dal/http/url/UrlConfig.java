/*
 * Builds server URLs. withUrlPrefix adds getUrlPrefix in front unless baseUrl already contains it,
 * then resolves the result through Servers. getServerUrl picks one of two fixed endpoints and
 * resolves it in the same way.
 */
package com.dalsaria.launcher.dal.http.url;

import com.dalsaria.config.Servers;

public final class UrlConfig {

    public static String getUrlPrefix(){
        return "";
    }

    public static String withUrlPrefix(String baseUrl){
        String prefix = getUrlPrefix();
        // A null baseUrl throws NullPointerException here.
        if(!baseUrl.contains(prefix)){
            baseUrl = prefix + baseUrl;
        }
        return Servers.resolve(baseUrl);
    }

    /**
     * true selects the primary endpoint and false the secondary one.
     */
    public static String getServerUrl(boolean usePrimaryHost){
        return Servers.resolve(usePrimaryHost ?
                "http://stats-primary.example/util-servlet/clientserviceup":
                "http://stats-secondary.example/util-servlet/clientserviceup");
    }

}
