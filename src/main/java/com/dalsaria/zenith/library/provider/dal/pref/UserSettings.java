package com.dalsaria.zenith.library.provider.dal.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;

/**
 * Settings that outlive a session: the last user id and the guide card flag.
 */
public class UserSettings {
    private final SharedPreferences preferences;

    public UserSettings(Context context) {
        preferences = context.getSharedPreferences("zenith_user_settings", Context.MODE_PRIVATE);
    }

    public long getUserId() {
        return preferences.getLong("user_id", ZenithUser.USER_NOT_LOGIN.getUserIdDefaultNotLogin());
    }

    public void saveUserId(long userId) {
        preferences.edit().putLong("user_id", userId).apply();
    }

    public boolean isFirstGuideCardShown() {
        return preferences.getBoolean("first_guide_card_shown", false);
    }

    public void saveFirstGuideCardShown() {
        preferences.edit().putBoolean("first_guide_card_shown", true).apply();
    }
}
