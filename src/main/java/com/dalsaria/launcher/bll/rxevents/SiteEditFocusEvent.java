package com.dalsaria.launcher.bll.rxevents;

public class SiteEditFocusEvent {
    private int type;

    public SiteEditFocusEvent() {
    }

    public SiteEditFocusEvent(int type) {
        this.type = type;
    }
}
