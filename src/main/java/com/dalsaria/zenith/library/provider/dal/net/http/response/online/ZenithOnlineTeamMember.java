/*
 * One team member as returned in a team list: the nickname, an avatar from "logo", and the
 * member's game status. Members compare by whether they can answer, so sorting a list puts members
 * whose status converts to CAN_ANSWER first.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserStatus;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Descp: 组队信息返回
 */
public class ZenithOnlineTeamMember implements Serializable ,Comparable<ZenithOnlineTeamMember> {


    @SerializedName("nickname")
    private String name;
    @SerializedName("logo")
    private String avatar;
    @SerializedName("userGameStatus")
    private ZenithUserGameStatus userGameStatus;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public ZenithUserGameStatus getUserGameStatus() {
        return userGameStatus;
    }

    @Override
    public int compareTo(@NonNull ZenithOnlineTeamMember o) {
        // rank is only 0 or 1, so the difference is -1, 0 or 1 and cannot overflow; e.g. an
        // answerable member against one who cannot answer gives 0 - 1 = -1.
        return rank(this) - rank(o);
    }

    private static int rank(ZenithOnlineTeamMember member) {
        ZenithUserGameStatus status = member.getUserGameStatus();
        // A null status ranks 1, the same as any status that does not convert to CAN_ANSWER.
        return status != null && ZenithUserStatus.convert(status.getUserStatus()) == ZenithUserStatus.CAN_ANSWER ? 0 : 1;
    }
}
