package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm;

/**
 * An app that opens one kind of file (type: the FilesAdapter TYPE_* of that kind).
 */
public class RecommendApp {
    private int appId;
    private String name;
    private int type;

    public int getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
