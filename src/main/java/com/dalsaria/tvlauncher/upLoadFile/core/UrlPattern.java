/*
 * String constants holding the request path patterns for browse, remote send, upload and snapshot.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

/**
 * 定义请求路径的匹配规则
 */
public class UrlPattern {
    public static final String BROWSE = "*";
    public static final String REMOTE_SEND = "/send*";
    public static final String UPLOAD = "/upload";
    public static final String SNAP = "/snapshot";
}
