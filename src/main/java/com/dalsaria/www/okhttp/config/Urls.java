/*
 * Endpoint addresses for the network layer, grouped by feature. Every address constant passes
 * through Servers.resolve once, when the class initializes, so its value stays fixed for the life
 * of the process. The two host name constants are plain strings that skip resolve. The time
 * request ends with an open query parameter, so callers append its value.
 */
package com.dalsaria.www.okhttp.config;

import com.dalsaria.config.Servers;

/**
 * Url碎片化配置集合
 */
public class Urls {

    //老域名
    public static final String OLD_HOST_URL = "legacy-api.tvhome.example";
    //新域名
    public static final String NEW_HOST_URL = "downloads.tvhome.example";
    // ************************************************************************
    // HOME 请求url
    // ************************************************************************
    public static final String HOME_TIME_REQUEST = Servers.resolve("http://desk.tvhome.example/time.php?a=");// 获取服务器当前时间
    public static final String UPDATE_APP_LIST = Servers.resolve("http://downloads.tvhome.example/apinew/acheck.php");//应用更新
    /**
     * Resolved from the same literal as WEI_XIN_PIC and WEI_XIN_PIC_SUCCESS.
     */
    public static final String BOUND_USER = Servers.resolve("http://desk.tvhome.example/wx_getimg.php");
    // ************************************************************************
    // 微信
    // ************************************************************************
    public static final String WEI_XIN_PIC = Servers.resolve("http://desk.tvhome.example/wx_getimg.php");
    public static final String WEI_XIN_QR_CODE = Servers.resolve("http://desk.tvhome.example/requestcode.php");
    public static final String WEI_XIN_PIC_SUCCESS = Servers.resolve("http://desk.tvhome.example/wx_getimg.php");
    public static final String WALLPAPER = Servers.resolve("http://api.tvhome.example/api/meinvtu/picbaidu.php");
    public static final String WALLPAPER_TYPE = Servers.resolve("http://api.tvhome.example/api/meinvtu/baidu.php");
    public static final String WEATHER_360 = Servers.resolve("http://tq.360.cn/api/weatherquery/querys");//天气
    /**
     * The token is part of the path. The demo variant below differs only in its recommendappapiv
     * segment.
     */
    public static final String APP_RECOMMEND = Servers.resolve("http://desk.tvhome.example/Thirdpart/recommendappapi/token/YOUR_API_TOKEN");
    public static final String APP_RECOMMEND_DEMO = Servers.resolve("http://desk.tvhome.example/Thirdpart/recommendappapiv/token/YOUR_API_TOKEN");
    public static final String SCREENSAVER_REQUEST = Servers.resolve("http://desk.tvhome.example/Thirdpart/screensaverapi/token/YOUR_API_TOKEN");
    /**
     * Separate from UPDATE_APP_LIST, which points at a different host and script.
     */
    public static final String APP_UPATE= Servers.resolve("http://desk.tvhome.example/update.php");
    /**
     * The lookup target is fixed in the query string, so callers send the address as is.
     */
    public static final String POSITION= Servers.resolve("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");

}
