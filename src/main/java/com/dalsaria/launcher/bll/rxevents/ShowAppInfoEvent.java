package com.dalsaria.launcher.bll.rxevents;

public class ShowAppInfoEvent {
    private boolean show;

    public ShowAppInfoEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
