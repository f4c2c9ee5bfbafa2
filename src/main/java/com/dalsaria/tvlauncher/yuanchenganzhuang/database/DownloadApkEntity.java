package com.dalsaria.tvlauncher.yuanchenganzhuang.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一个应用下载线程的记录：应用、线程、状态、文件长度和已下载长度。
 * 列名即字段名（appId、packName、state 等，DAO 按它们查询）。
 */
@DatabaseTable(tableName = "download_apk")
public class DownloadApkEntity {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int appId;
    @DatabaseField
    private int threadId;
    @DatabaseField
    private int downloadLength;
    @DatabaseField
    private int fileLength;
    @DatabaseField
    private String downloadUrl;
    @DatabaseField
    private int state;
    @DatabaseField
    private String packName;

    /** ORMLite 读记录时用 */
    public DownloadApkEntity() {
    }

    public DownloadApkEntity(int appId, int threadId, int downloadLength, int fileLength, String downloadUrl, int state, String packName) {
        this.appId = appId;
        this.threadId = threadId;
        this.downloadLength = downloadLength;
        this.fileLength = fileLength;
        this.downloadUrl = downloadUrl;
        this.state = state;
        this.packName = packName;
    }

    public int getAppId() {
        return appId;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(int downloadLength) {
        this.downloadLength = downloadLength;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPackName() {
        return packName;
    }
}
