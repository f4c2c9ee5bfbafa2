package com.dalsaria.tvlauncher.bean;

/**
 * 推送消息 (a pushed message, read from the server's JSON by Gson). cate "1" opens or installs the
 * app, "2" shows the text, "3" asks to install; classname chooses how PackageUtil opens it.
 */
public class MessageIndex {

    public String id;
    public String title;
    public String content;
    public String cate;
    public String packname;
    public String classname;
    public String url;
    public String downurl;
    public String reurl;
    public String reurl2;
    public String appcode;
    public String param1;
}
