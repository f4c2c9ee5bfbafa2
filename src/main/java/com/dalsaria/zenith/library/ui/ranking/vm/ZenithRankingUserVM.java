package com.dalsaria.zenith.library.ui.ranking.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;

public class ZenithRankingUserVM extends ZenithVM<ZenithRankingUser> {
    public ZenithRankingUserVM(@NonNull ZenithRankingUser model) {
        super(model);
    }

    /**
     * The ranked value as the server words it; "--" when it has none.
     */
    public String getAccountStr() {
        String account = getModel().getAccount();
        return account == null ? "--" : account;
    }

    /**
     * Whether this entry is the current user's.
     */
    public boolean isCurrentUser() {
        return getModel().getCurrent(0) == 1;
    }
}
