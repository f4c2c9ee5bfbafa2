package com.dalsaria.zenith.library.provider.bll.session;

import android.content.Context;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.inject.session.SessionComponent;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;

/**
 * Holds the current session: the session component of the signed-in (or signed-out) user.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    public SessionComponent session;
    private Context context;
    private boolean debug;

    public static SessionManager getInstance() {
        return instance;
    }

    public SessionManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public SessionManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Each user id has its own database, without the ".db" suffix; the signed-out user's id is
     * negative.
     */
    public String getDatabaseName(long userId) {
        return "zenith_" + (userId < 0 ? "n" + (-userId) : String.valueOf(userId));
    }

    public void onSessionCreated() {
        session = ZenithApplication.instance.sessionComponent;
    }

    /**
     * The user of the current session, or the signed-out user.
     */
    public ZenithUser getCurrentUser() {
        return session == null ? ZenithUser.USER_NOT_LOGIN : session.userInteractor().getCurrentUser();
    }
}
