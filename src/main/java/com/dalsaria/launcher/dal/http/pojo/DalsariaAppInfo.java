package com.dalsaria.launcher.dal.http.pojo;

/**
 * The store's latest version of an app: baoming is its package name, appcode its version code.
 */
public class DalsariaAppInfo {
    public String baoming;
    public String appcode;
}
