package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * A folder of the home screen. packageNameList holds its apps as "pkg1;pkg2;". The database
 * numbers new folders; folder 1 is the one a password can lock.
 */
@Table
public class FolderInfo {
    @Column(primaryKey = true)
    Integer folderId;

    @Column
    String folderName;

    @Column
    String packageNameList;

    @Column
    String timeStamp;

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPackageNameList() {
        return packageNameList;
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public FolderInfo copy() {
        FolderInfo copy = new FolderInfo();
        copy.folderId = folderId;
        copy.folderName = folderName;
        copy.packageNameList = packageNameList;
        copy.timeStamp = timeStamp;
        return copy;
    }
}
