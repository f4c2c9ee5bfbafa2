package com.dalsaria.zenith.library.provider.bll.interactor;

import com.dalsaria.zenith.library.provider.bll.session.SessionProvider;
import com.dalsaria.zenith.library.provider.dal.db.manager.DatabaseManager;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.pref.UserSettings;

import io.reactivex.Observable;

/**
 * The session's user: kept in the session's database and refreshed from the server.
 */
public class UserInteractor {
    private final SessionProvider provider;
    private final UserSettings userSettings;
    private final ZenithInteractor zenithInteractor;

    public UserInteractor(SessionProvider provider, UserSettings userSettings, ZenithInteractor zenithInteractor) {
        this.provider = provider;
        this.userSettings = userSettings;
        this.zenithInteractor = zenithInteractor;
    }

    public void saveUser(ZenithUser user) {
        DatabaseManager.getInstance().saveUser(user);
        provider.setUser(user);
    }

    /**
     * The stored user of the session's id; the signed-out user when none is stored.
     */
    public ZenithUser getCurrentUser() {
        ZenithUser user = provider.getUser();
        if (user == null) {
            user = DatabaseManager.getInstance().findUser(userSettings.getUserId());
            if (user == null) {
                user = ZenithUser.USER_NOT_LOGIN;
            }
            provider.setUser(user);
        }
        return user;
    }

    public Observable<ZenithUser> requestCurrentUser() {
        return Observable.fromCallable(this::getCurrentUser);
    }

    /**
     * Fetches a signed-in user from the server and stores it; a signed-out user completes empty.
     */
    public Observable<ZenithUser> refreshUser() {
        return requestCurrentUser()
                .filter(ZenithUser::isLogin)
                .flatMap(user -> zenithInteractor.requestUserInfo())
                .map(response -> {
                    ZenithUser user = response.getUserInfo();
                    saveUser(user);
                    return user;
                });
    }
}
