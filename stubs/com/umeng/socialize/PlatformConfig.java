/*
 * Stand-in for Umeng's share and sign-in SDK (not served): the platform keys, which it keeps and
 * uses for nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
