package com.dalvino.downloader.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One download: what to fetch (url, with reurl and reurl2 as the fallbacks tried after it), the
 * app it installs, and how far it has come. Kept in the downloader's database.
 */
@DatabaseTable(tableName = "download_entry")
public class DownloadEntry {

    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String name;
    @DatabaseField
    public String icon;
    @DatabaseField
    public String packName;
    @DatabaseField
    public String md5v;
    @DatabaseField
    public String param1;
    @DatabaseField
    public String reurl;
    @DatabaseField
    public String reurl2;
    /**
     * The url the last attempt used.
     */
    @DatabaseField
    public String tempurl;
    @DatabaseField
    public String filePath;
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;
    @DatabaseField
    public int currentLength;
    @DatabaseField
    public int totalLength;
    /**
     * Percent done, 0 to 100.
     */
    @DatabaseField
    public float progress;
    @DatabaseField
    public int trytimes;

    public volatile boolean isPaused;
    public volatile boolean isCannceled;

    DownloadEntry() {
    }

    public DownloadEntry(String id, String url, String name, String icon, String packName, String md5v) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.icon = icon;
        this.packName = packName;
        this.md5v = md5v;
    }

    public DownloadEntry(String id, String url, String name, String icon, String packName, String reurl, String reurl2) {
        this(id, url, name, icon, packName, null);
        this.reurl = reurl;
        this.reurl2 = reurl2;
    }

    public DownloadEntry(String id, String url, String name, String icon, String packName, String md5v,
                         String param1, String reurl, String reurl2) {
        this(id, url, name, icon, packName, md5v);
        this.param1 = param1;
        this.reurl = reurl;
        this.reurl2 = reurl2;
    }

    public DownloadEntry(String id, String url, String name, String icon, String packName, String md5v,
                         int totalLength, String reurl, String reurl2) {
        this(id, url, name, icon, packName, md5v);
        this.totalLength = totalLength;
        this.reurl = reurl;
        this.reurl2 = reurl2;
    }

    @Override
    public String toString() {
        return "DownloadEntry{id=" + id + ", packName=" + packName + ", status=" + status + ", progress=" + progress
                + ", " + currentLength + "/" + totalLength + "}";
    }
}
