/*
 * Plain holder of two public strings, appcode and baoming, unset by default.
 */
package com.dalsaria.tvlauncher.bean;

/**
 * 应用信息实体类
 */
public class AppInfo {

    public String appcode;
    public String baoming;
}
