package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

public class AddAppToFolderEvent {
    private FolderInfo folderInfo;
    private boolean sourceDesktop;

    public AddAppToFolderEvent(FolderInfo folderInfo, boolean sourceDesktop) {
        this.folderInfo = folderInfo;
        this.sourceDesktop = sourceDesktop;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public boolean isSourceDesktop() {
        return sourceDesktop;
    }
}
