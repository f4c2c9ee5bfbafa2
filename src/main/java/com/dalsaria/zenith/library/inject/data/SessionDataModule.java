package com.dalsaria.zenith.library.inject.data;

import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.session.SessionProvider;
import com.dalsaria.zenith.library.provider.dal.pref.UserSettings;

/**
 * The session's data access: the server and the user.
 */
public class SessionDataModule {
    public ZenithInteractor provideZenithInteractor() {
        return new ZenithInteractor();
    }

    public UserInteractor provideUserInteractor(SessionProvider provider, UserSettings userSettings, ZenithInteractor zenithInteractor) {
        return new UserInteractor(provider, userSettings, zenithInteractor);
    }
}
