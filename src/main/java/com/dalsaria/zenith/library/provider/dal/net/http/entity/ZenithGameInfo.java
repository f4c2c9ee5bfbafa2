/*
 * Carries the game configuration: reward texts, countdown and start times, and a status code.
 * Overloads with a default parameter fill in values the server may omit.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * 游戏信息配置
 *
 */

public class ZenithGameInfo implements Serializable {

    private String gameReward;
    private String lastReward;
    private String lastWinNum;
    private Long countDownTime;
    private Long videoStartTime;
    private Long gameStartTime;
    private Integer gameStatus;

    //游戏开始时间
    public Long getGameStartTime() {
        return gameStartTime;
    }

    /**
     * Returns the default only when gameStartTime is null. A value of 0 that is present is
     * returned as 0.
     */
    public long getGameStartTime(long defaultGameStartTime) {
        return gameStartTime != null ? gameStartTime : defaultGameStartTime;
    }

    //当前倒计时
    public Long getCountDownTime() {
        return countDownTime;
    }

    //视频开始时间
    public Long getVideoStartTime() {
        return videoStartTime;
    }

    //游戏状态
    public Integer getGameStatus() {
        return gameStatus;
    }

    //多少奖金的游戏
    public String getGameReward() {
        return gameReward;
    }

    //上场奖金
    public String getLastReward(String defaultLastReward) {
        return lastReward != null ? lastReward : defaultLastReward;
    }

    //上场获奖人对应的游戏编号
    public String getLastWinNum(String defaultLastWinNum) {
        return lastWinNum != null ? lastWinNum : defaultLastWinNum;
    }

    /**
     * Calls the no-argument Long getters so that null can be tested. The object is valid only when
     * the countdown, game start and video start times are all present, whatever the reward and
     * status fields hold.
     */
    public boolean isValid() {
        return (getCountDownTime() != null && getGameStartTime() != null && getVideoStartTime() != null);
    }
}
