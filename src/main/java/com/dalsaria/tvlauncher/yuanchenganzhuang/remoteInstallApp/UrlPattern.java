package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

/**
 * url 常量
 */
public class UrlPattern {

    /**
     * remote install
     */
    public static final String REMOTE_SEND = "/send*";

    /**
     * upload
     */
    public static final String UPLOAD = "/upload";

    /**
     * browse all
     */
    public static final String BROWSE = "*";
}
