package com.dalsaria.launcher.bll.rxevents;

public class FastFileUploadEvent {
    private String path;
    private String type;

    public FastFileUploadEvent(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
