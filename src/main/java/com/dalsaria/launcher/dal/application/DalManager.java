package com.dalsaria.launcher.dal.application;

import android.app.Application;

import com.dalsaria.library.support.application.ApplicationConfig;
import com.wangjie.dal.request.XHttpManager;
import com.wangjie.dal.request.gson.GsonConverter;
import com.wangjie.rapidorm.constants.RapidORMConfig;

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
     * to RapidORMConfig.DEBUG and handed to the HTTP library.
     */
    public void initialize() {
        boolean debug = RapidORMConfig.DEBUG = support.isBuildConfigDebug();
        XHttpManager.getInstance()
                .setResponseConverter(GsonConverter.create())
                .setDebug(debug);
    }
}
