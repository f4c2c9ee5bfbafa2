package com.dalsaria.zenith.library.inject.user;

import android.app.Application;

import com.dalsaria.zenith.library.provider.dal.pref.UserSettings;

/**
 * Builds the {@link UserComponent} from its module, as Dagger would; each object is made once.
 */
public final class UserComponentBuilder {
    private AppModule appModule;

    private UserComponentBuilder() {
    }

    public static UserComponentBuilder builder() {
        return new UserComponentBuilder();
    }

    public UserComponentBuilder appModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }

    public UserComponent build() {
        if (appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        final Application application = appModule.provideApplication();
        final UserSettings userSettings = appModule.provideUserSettings();
        return new UserComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public UserSettings userSettings() {
                return userSettings;
            }
        };
    }
}
