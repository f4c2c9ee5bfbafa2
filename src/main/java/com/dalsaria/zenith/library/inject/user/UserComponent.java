package com.dalsaria.zenith.library.inject.user;

import android.app.Application;

import com.dalsaria.zenith.library.provider.dal.pref.UserSettings;

/**
 * Application-wide objects that outlive a user's session.
 */
public interface UserComponent {
    Application application();

    UserSettings userSettings();
}
