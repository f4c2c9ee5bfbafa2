/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): opens the database through an
 * Android SQLiteOpenHelper, which creates or upgrades it first.
 */
package com.wangjie.rapidorm.core.delegate.openhelper;

import android.database.sqlite.SQLiteOpenHelper;

import com.wangjie.rapidorm.core.delegate.database.AndroidDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.database.DatabaseDelegate;

public class SQLiteOpenHelperDelegate implements OpenHelperDelegate {
    private final SQLiteOpenHelper openHelper;

    public SQLiteOpenHelperDelegate(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    @Override
    public DatabaseDelegate getWritableDatabase() {
        return new AndroidDatabaseDelegate(openHelper.getWritableDatabase());
    }

    @Override
    public void close() {
        openHelper.close();
    }
}
