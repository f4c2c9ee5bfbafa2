package com.dalsaria.launcher.bll.rxevents;

public class PasswordEvent {
    private boolean OK;

    public PasswordEvent(boolean OK) {
        this.OK = OK;
    }

    public boolean isOK() {
        return OK;
    }
}
