package com.dalsaria.zenith.library.provider.bll.event;

/**
 * Server time (ms) read from a game response; the quiz screen keeps its game clock on it.
 */
public class TimeEvent {
    private Long time;

    public TimeEvent(Long time) {
        this.time = time;
    }

    public Long getTime() {
        return time;
    }
}
