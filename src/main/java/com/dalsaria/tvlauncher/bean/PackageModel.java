/*
 * Pairs a package name with an action string; both start as null.
 */
package com.dalsaria.tvlauncher.bean;

/**
 * app安装、卸载信息的实体类
 */
public class PackageModel {
    public String packageName;
    public String action;
}
