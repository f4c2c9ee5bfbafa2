/*
 * Team-mode check reply that reads an integer flag from the "teamOn" key.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Descp: 验证用户是否多人进入
 */
public class ZenithTeamModeResponse extends ZenithBaseHttpResponse {

    @SerializedName("teamOn")
    private Integer teamMode;

    /**
     * @return 组队模式，缺省为0
     */
    public int getTeamMode() {
        // A missing flag reads as 0 instead of throwing on unboxing.
        return teamMode == null ? 0 : teamMode;
    }

}
