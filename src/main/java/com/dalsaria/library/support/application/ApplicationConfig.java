package com.dalsaria.library.support.application;

import android.app.Application;

/**
 * What the libraries need from the app: its Application and whether this is a debug build.
 */
public class ApplicationConfig {
    private final Application application;
    private final boolean buildConfigDebug;

    public ApplicationConfig(Application application, boolean buildConfigDebug) {
        this.application = application;
        this.buildConfigDebug = buildConfigDebug;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }
}
