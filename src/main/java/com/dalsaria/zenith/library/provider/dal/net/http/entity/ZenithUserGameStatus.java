/*
 * Holds a user's game result: a status code, a beat count, personal and team awards, and a
 * description.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * 用户状态
 *
 */
public class ZenithUserGameStatus implements Serializable {

    private Integer userStatus;
    private Integer beat;
    private Float awards;
    private Float teamAwards;
    private String desc;

    public Integer getUserStatus() {
        return userStatus;
    }

    public int getBeat(int defaultBeat) {
        return beat != null ? beat : defaultBeat;
    }

    /**
     * The result is unboxed to float, so defaultAwards must be non-null whenever awards is absent.
     */
    public float getAwards(Float defaultAwards) {
        return awards != null ? awards : defaultAwards;
    }

    /**
     * Missing team awards read as 0.
     */
    public float getTeamAwards() {
        return teamAwards == null ? 0 : teamAwards;
    }

    /**
     * Only the status and the description are included; the numeric fields are left out.
     */
    @Override
    public String toString() {
        return "ZenithUserGameStatus{" +
                "userStatus=" + userStatus +
                ", desc='" + desc + '\'' +
                '}';
    }
}
