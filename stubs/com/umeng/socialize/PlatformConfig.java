/*
 * Stand-in for Umeng's share and sign-in SDK (not served): takes the platform keys and keeps none,
 * there being no platform to sign in to.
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
