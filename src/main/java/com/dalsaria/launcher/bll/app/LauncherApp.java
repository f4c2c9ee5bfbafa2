package com.dalsaria.launcher.bll.app;

import android.app.Application;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.interactor.contract.Decode;
import com.dalsaria.library.support.application.ApplicationConfig;
import com.dalsaria.xfunc.func.XFunc0R;

/**
 * The business layer's view of the application: its settings and the component that builds the
 * interactors. The Application sets it up first thing (ZMApplication).
 */
public class LauncherApp {
    private static final LauncherApp instance = new LauncherApp();

    private ApplicationConfig config;
    private BllComponent bllComponent;

    /**
     * The weather and icon answers are taken as they come: the decoder hands their body back
     * unchanged.
     */
    private final XFunc0R<Decode> decodeProvider = () -> data -> data;

    public static LauncherApp getInstance() {
        return instance;
    }

    public void init(ApplicationConfig config, BllComponent bllComponent) {
        this.config = config;
        this.bllComponent = bllComponent;
    }

    public Application getApplication() {
        return config.getApplication();
    }

    public ApplicationConfig getConfig() {
        return config;
    }

    public BllComponent getBllComponent() {
        return bllComponent;
    }

    public XFunc0R<Decode> getDecodeProvider() {
        return decodeProvider;
    }
}
