package com.dalvino.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalvino.downloader.cachedata.IndexShortCut;
import com.dalvino.downloader.entities.DownloadEntry;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The downloader's database: its downloads and the home screen's shortcut cache.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "dalvino_downloader.db";
    private static final int DB_VERSION = 1;

    private static OrmDBHelper helper;

    private OrmDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized OrmDBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new OrmDBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownloadEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, IndexShortCut.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
