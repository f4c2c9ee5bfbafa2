package com.dalsaria.launcher.bll.rxevents;

public class FastFileUploadEvent {
    private String path;
    private int type;

    public FastFileUploadEvent(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
