package com.dalsaria.zenith.library.ui.account;

import android.content.Context;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.ui.award.ZenithAwardActivity;

/**
 * The user's own page: the prize money screen.
 */
public final class UserCenterRouter {
    private UserCenterRouter() {
    }

    public static void start(Context context, ZenithUser user) {
        ZenithAwardActivity.start(context);
    }
}
