package com.dalsaria.zenith.library.inject.user;

import android.app.Application;

import com.dalsaria.zenith.library.provider.dal.pref.UserSettings;

/**
 * What the user component provides: the application and the user settings.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    UserSettings provideUserSettings() {
        return new UserSettings(application);
    }
}
