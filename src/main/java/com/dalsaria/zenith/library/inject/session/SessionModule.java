package com.dalsaria.zenith.library.inject.session;

import android.app.Application;

import com.dalsaria.zenith.library.provider.bll.session.SessionProvider;

/**
 * What a session owns: its provider.
 */
public class SessionModule {
    private final Application application;

    public SessionModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    SessionProvider provideSessionProvider() {
        return new SessionProvider();
    }
}
