package com.dalsaria.zenith.library.provider.dal.net.http.entity;

/**
 * A player's state in the running game, from ZenithUserGameStatus.userStatus: 1 may still
 * answer, 2 is out.
 */
public enum ZenithUserStatus {
    UNKNOWN, CAN_ANSWER, OUT;

    public static ZenithUserStatus convert(Integer status) {
        if (status == null) {
            return UNKNOWN;
        }
        switch (status) {
            case 1:
                return CAN_ANSWER;
            case 2:
                return OUT;
            default:
                return UNKNOWN;
        }
    }
}
