/*
 * Keeps one shared OrmLite SQLite database that holds the DownloadApkEntity table. getHelper hands
 * out a single instance and counts each call. close counts down and only really closes the
 * database, dropping the cached DAO and the instance, when that count reaches zero, so each
 * getHelper call should be paired with one close. A change of schema version drops the table and
 * recreates it, so stored rows are discarded rather than migrated.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Des:下载数据库
 */
public class DownloadAPkDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "downloadapklog.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes every stored download
     * row.
     */
    private static final int DATABASE_VERSION = 9;
    private static DownloadAPkDatabaseHelper helper = null;
    private Dao<DownloadApkEntity, Integer> simpleDao = null;
    /**
     * Counts getHelper calls not yet matched by close, across the one static instance.
     */
    private final static AtomicInteger usageCounter = new AtomicInteger(0);

    private DownloadAPkDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static synchronized DownloadAPkDatabaseHelper getHelper(Context context) {
        if (helper == null) {
            helper = new DownloadAPkDatabaseHelper(context);
        }
        // Incremented even when the existing instance is returned, so three getHelper calls need
        // three close calls before the database actually closes.
        usageCounter.incrementAndGet();
        return helper;
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            Log.i(DownloadAPkDatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, DownloadApkEntity.class);
        } catch (SQLException e) {
            Log.e(DownloadAPkDatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrown unchecked so that opening the database fails instead of going on without
            // the table.
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DownloadAPkDatabaseHelper.class.getName(), "onUpgrade");
            // The true argument ignores errors such as the table not existing, so a fresh
            // drop-and-create also works on odd schemas.
            TableUtils.dropTable(connectionSource, DownloadApkEntity.class, true);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(DownloadAPkDatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取 DownloadApkEntity DAO
     *
     * @return
     * @throws SQLException
     */
    public Dao<DownloadApkEntity, Integer> getDownloadAPkEntityDao() throws SQLException {
        // Built lazily and cached; close resets it so that a later helper instance builds a fresh
        // DAO.
        if (simpleDao == null) {
            simpleDao = getDao(DownloadApkEntity.class);
        }
        return simpleDao;
    }

    @Override
    public void close() {
        // Locks the same class monitor that the static synchronized getHelper uses, so reaching
        // zero and clearing the instance cannot interleave with a new acquisition.
        synchronized (DownloadAPkDatabaseHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                simpleDao = null;
                helper = null;
            }
        }
    }
}
