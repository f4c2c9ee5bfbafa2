/*
 * Base for online game replies. It adds the current user's game status to the common envelope, and
 * subclasses expose that status through getGameUserStatus.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithBaseHttpResponse;

public class ZenithOnLineBaseResponse extends ZenithBaseHttpResponse {
    /**
     * Protected so subclasses can read it directly; the getter's name differs from the field name.
     */
    protected ZenithUserGameStatus userGameStatus;

    public ZenithUserGameStatus getGameUserStatus() {
        return userGameStatus;
    }

    /**
     * Prints only the status and leaves out the inherited fields.
     */
    @Override
    public String toString() {
        return "ZenithOnLineBaseResponse{" +
                "gameUserStatus=" + userGameStatus +
                '}';
    }
}
