package com.dalvino.downloader.db;

import android.content.Context;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The stored downloads.
 */
public class DBController {

    private static DBController instance;

    private final Dao<DownloadEntry, String> dao;

    private DBController(Context context) {
        try {
            dao = OrmDBHelper.getHelper(context).getDao(DownloadEntry.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized DBController getInstance(Context context) {
        if (instance == null) {
            instance = new DBController(context);
        }
        return instance;
    }

    public synchronized void newOrUpdate(DownloadEntry entry) {
        try {
            dao.createOrUpdate(entry);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized DownloadEntry queryById(String id) {
        try {
            return id == null ? null : dao.queryForId(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<DownloadEntry> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored status of the download, idle when there is none.
     */
    public DownloadStatus findState(String id) {
        DownloadEntry entry = queryById(id);
        return entry == null || entry.status == null ? DownloadStatus.idle : entry.status;
    }

    public synchronized void deleteById(String id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
