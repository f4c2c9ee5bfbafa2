package com.dalsaria.launcher.bll.rxevents;

public class UsbChangeEvent {
    private boolean mount;

    public UsbChangeEvent(boolean mount) {
        this.mount = mount;
    }

    public boolean isMount() {
        return mount;
    }
}
