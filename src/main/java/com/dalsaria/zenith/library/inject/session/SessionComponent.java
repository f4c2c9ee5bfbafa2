package com.dalsaria.zenith.library.inject.session;

import com.dalsaria.zenith.library.inject.user.UserComponent;
import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.session.SessionProvider;

/**
 * One user's session: its data.
 */
public interface SessionComponent {
    SessionProvider provider();

    UserInteractor userInteractor();

    ZenithInteractor zenithInteractor();

    UserComponent userComponent();
}
