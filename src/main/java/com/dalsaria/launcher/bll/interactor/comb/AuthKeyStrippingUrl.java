/*
 * Glide URL whose cache key drops the auth_key query parameter for addresses on
 * img.launcher.example, so the same image requested with different auth keys maps to one cache
 * entry; other addresses keep their full URL as the key.
 */
package com.dalsaria.launcher.bll.interactor.comb;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.Serializable;

/**
 * 去掉 auth_key 参数后的地址作为缓存 key
 */

public class AuthKeyStrippingUrl extends GlideUrl implements Serializable{

    public AuthKeyStrippingUrl(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        String authKey = extractAuthKey();
        String oldUrl = toStringUrl();
        oldUrl = oldUrl.replace(authKey,"");
        return oldUrl;
    }

    private String extractAuthKey() {
        String url = toStringUrl(), auth_key = "";
        if (url.contains("img.launcher.example")) {
            String http_auth_key = "?auth_key=";
            // The "?auth_key=" form is looked for first, and "&auth_key=" is used only when it is
            // absent.
            if (url.indexOf(http_auth_key) < 0) {
                http_auth_key = "&auth_key=";
            }
            int authIndex = url.indexOf(http_auth_key);
            if (authIndex != -1) {
                // valueIndex skips the leading "?" or "&". A key followed by "&" is cut together
                // with that trailing "&", while a key at the end is cut from its separator onward.
                // Example: ".../a?auth_key=k&s=1" loses "auth_key=k&" and becomes ".../a?s=1".
                int valueIndex = authIndex + 1;
                int andIndex = url.indexOf("&", valueIndex);
                if (andIndex != -1) {
                    auth_key = url.substring(valueIndex, andIndex + 1);
                } else {
                    auth_key = url.substring(authIndex);
                }
            }
        }
        return auth_key;
    }

}
