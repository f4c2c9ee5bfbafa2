/*
 * Singleton Presence that answers through a DbConfig it owns, created once with the instance.
 */
package com.dalsaria.launcher.dal.repository.check;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.config.DbConfig;

public class PresenceChecker implements Presence {
    private static Presence instance = new PresenceChecker();
    private DbConfig store = new DbConfig();

    private PresenceChecker() {
    }

    public static Presence getInstance() {
        return instance;
    }

    @Override
    public boolean isPresent(@NonNull String uuid) {
        // Returns exactly what switchDatabase reports for the uuid.
        return store.switchDatabase(uuid);
    }
}
