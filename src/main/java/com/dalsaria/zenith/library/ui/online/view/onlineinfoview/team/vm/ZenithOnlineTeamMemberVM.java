/*
 * Wraps a team-member response model and reports whether that member may still answer, computing
 * the answer once from the model's game status and caching it.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnlineTeamMember;

public class ZenithOnlineTeamMemberVM extends ZenithVM<ZenithOnlineTeamMember> {

    private Boolean isAlive;

    public ZenithOnlineTeamMemberVM(@NonNull ZenithOnlineTeamMember model) {
        super(model);
    }

    /**
     * 获取当前用户的状态
     */
    public boolean isAlive() {
        // The Boolean stays null until the first call, so later calls return the cached value even
        // if the model's status changes; a missing game status counts as not alive.
        if (isAlive == null) {
            ZenithUserGameStatus userGameStatus = getModel().getUserGameStatus();
            isAlive = userGameStatus != null && ZenithUserStatus.convert(userGameStatus.getUserStatus()) == ZenithUserStatus.CAN_ANSWER;
        }
        return isAlive;
    }
}
