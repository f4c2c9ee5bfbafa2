package com.dalsaria.zenith.library.provider.dal.net.http.entity;

/**
 * What a timeline point of the live game shows, from ZenithOnLineTimeLine.type: 1 question,
 * 2 answer, 3 the player's result, 4 the winners, 5 end of the game.
 */
public enum ZenithTimeLineStatus {
    UNKNOWN, SHOW_QUESTION, SHOW_ANSWER, SHOW_WIN, SHOW_WINNER, GAME_END;

    public static ZenithTimeLineStatus convert(Integer type) {
        if (type == null || type < 1 || type > 5) {
            return UNKNOWN;
        }
        return values()[type];
    }
}
