package com.dalsaria.launcher.dal.application;

import android.app.Application;

import com.dalsaria.library.support.application.ApplicationConfig;
import com.wangjiegulu.dal.request.gson.b_2;

public class DalManager {
    private static DalManager instance = new DalManager();
    private ApplicationConfig support;

    public static DalManager getInstance() {
        return instance;
    }

    public Application getApplication() {
        return support.getApplication();
    }

    public DalManager setSupport(ApplicationConfig support) {
        this.support = support;
        return this;
    }

    /**
     * setSupport must be called first, or support is null here. The build debug flag is assigned
     * to rapidorm's a_2.DEBUG and passed to aH.
     */
    public void initialize() {
        boolean debug = com.wangjie.rapidorm.a.a_2.DEBUG = support.isBuildConfigDebug();
        com.wangjiegulu.dal.request.a_2.yG()
                .a(b_2.zb())
                .aH(debug);
    }
}
