package com.dalsaria.zenith.library.inject.session;

import com.dalsaria.zenith.library.inject.data.SessionDataModule;
import com.dalsaria.zenith.library.inject.user.UserComponent;
import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.session.SessionProvider;

/**
 * Builds a {@link SessionComponent} on top of the user component, as Dagger would: the session's
 * objects are made once.
 */
public final class SessionComponentBuilder {
    private SessionModule sessionModule;
    private SessionDataModule sessionDataModule;
    private UserComponent userComponent;

    private SessionComponentBuilder() {
    }

    public static SessionComponentBuilder builder() {
        return new SessionComponentBuilder();
    }

    public SessionComponentBuilder sessionModule(SessionModule sessionModule) {
        this.sessionModule = sessionModule;
        return this;
    }

    public SessionComponentBuilder sessionDataModule(SessionDataModule sessionDataModule) {
        this.sessionDataModule = sessionDataModule;
        return this;
    }

    public SessionComponentBuilder userComponent(UserComponent userComponent) {
        this.userComponent = userComponent;
        return this;
    }

    public SessionComponent build() {
        if (sessionModule == null || userComponent == null) {
            throw new IllegalStateException("sessionModule and userComponent must be set");
        }
        if (sessionDataModule == null) {
            sessionDataModule = new SessionDataModule();
        }
        return new Impl(this);
    }

    private static final class Impl implements SessionComponent {
        private final UserComponent userComponent;
        private final SessionProvider provider;
        private final ZenithInteractor zenithInteractor;
        private final UserInteractor userInteractor;

        Impl(SessionComponentBuilder builder) {
            userComponent = builder.userComponent;
            provider = builder.sessionModule.provideSessionProvider();
            zenithInteractor = builder.sessionDataModule.provideZenithInteractor();
            userInteractor = builder.sessionDataModule.provideUserInteractor(provider, userComponent.userSettings(), zenithInteractor);
        }

        @Override
        public SessionProvider provider() {
            return provider;
        }

        @Override
        public UserInteractor userInteractor() {
            return userInteractor;
        }

        @Override
        public ZenithInteractor zenithInteractor() {
            return zenithInteractor;
        }

        @Override
        public UserComponent userComponent() {
            return userComponent;
        }
    }
}
