/*
 * Reply listing team members from the "team" array, along with the inherited game status; sorting
 * the list uses compareTo to put answerable members first.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 小组内所有成员获取
 */
public class ZenithOnlineTeamResponse extends ZenithOnLineBaseResponse {

    @SerializedName("team")
    private List<ZenithOnlineTeamMember> teamMembers;

    public List<ZenithOnlineTeamMember> getTeamMembers() {
        return teamMembers;
    }


}
