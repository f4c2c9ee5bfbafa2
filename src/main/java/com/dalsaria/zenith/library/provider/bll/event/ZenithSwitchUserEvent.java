package com.dalsaria.zenith.library.provider.bll.event;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;

/**
 * Asks the open screens to switch the application to this user.
 */
public class ZenithSwitchUserEvent {
    private ZenithUser user;
    private String switchReason;

    public ZenithSwitchUserEvent(ZenithUser user) {
        this.user = user;
    }

    public ZenithUser getUser() {
        return user;
    }

    public String getSwitchReason() {
        return switchReason;
    }

    public void setSwitchReason(String switchReason) {
        this.switchReason = switchReason;
    }
}
