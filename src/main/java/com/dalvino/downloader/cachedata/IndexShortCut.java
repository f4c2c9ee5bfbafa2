/*
 * ORMLite entity for the index_shortcut table, which caches short links. shortCutId is the primary
 * key, stored in column shortcut_id. Every other public field maps to a column named after the
 * field, with app names appName1 to appName5 stored beside shortCut1 to shortCut5.
 */
package com.dalvino.downloader.cachedata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 短链接本地数据库,用于缓存
 */
@DatabaseTable(tableName = "index_shortcut")
public class IndexShortCut {

    @DatabaseField
    public String appName1;
    @DatabaseField
    public String appName2;
    @DatabaseField
    public String appName3;
    @DatabaseField
    public String appName4;
    @DatabaseField
    public String appName5;
    @DatabaseField(columnName = "shortcut_id", id = true)
    public String shortCutId;
    @DatabaseField
    public String shortCut1;
    @DatabaseField
    public String shortCut2;
    @DatabaseField
    public String shortCut3;
    @DatabaseField
    public String shortCut4;
    @DatabaseField
    public String shortCut5;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows read out of the database.
     */
    public IndexShortCut() {
    }

    /**
     * Fills the id and the five short links; the appName fields stay null until they are set
     * directly.
     */
    public IndexShortCut(String shortCutId, String shortCut1, String shortCut2, String shortCut3, String shortCut4, String shortCut5) {
        this.shortCutId = shortCutId;
        this.shortCut1 = shortCut1;
        this.shortCut2 = shortCut2;
        this.shortCut3 = shortCut3;
        this.shortCut4 = shortCut4;
        this.shortCut5 = shortCut5;
    }

    @Override
    public String toString() {
        return "IndexShortCut{" +
                "shortCutId='" + shortCutId + '\'' +
                ", shortCut1='" + shortCut1 + '\'' +
                ", shortCut2='" + shortCut2 + '\'' +
                ", shortCut3='" + shortCut3 + '\'' +
                ", shortCut4='" + shortCut4 + '\'' +
                '}';
    }
}
