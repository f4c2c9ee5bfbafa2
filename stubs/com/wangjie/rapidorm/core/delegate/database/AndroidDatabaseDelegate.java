/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): runs the SQL on an Android
 * SQLiteDatabase.
 */
package com.wangjie.rapidorm.core.delegate.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.wangjie.rapidorm.constants.RapidORMConfig;

import java.util.Arrays;

public class AndroidDatabaseDelegate implements DatabaseDelegate {
    private final SQLiteDatabase db;

    public AndroidDatabaseDelegate(SQLiteDatabase db) {
        this.db = db;
    }

    private static void log(String sql, Object[] args) {
        if (RapidORMConfig.DEBUG) {
            Log.d("RapidORM", sql + (args == null ? "" : " " + Arrays.toString(args)));
        }
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        log(sql, bindArgs);
        db.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
    }

    @Override
    public long insert(String sql, Object[] bindArgs) {
        log(sql, bindArgs);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < bindArgs.length; i++) {
                Object arg = bindArgs[i];
                if (arg == null) {
                    statement.bindNull(i + 1);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(i + 1, (byte[]) arg);
                } else if (arg instanceof Float || arg instanceof Double) {
                    statement.bindDouble(i + 1, ((Number) arg).doubleValue());
                } else if (arg instanceof Number) {
                    statement.bindLong(i + 1, ((Number) arg).longValue());
                } else {
                    statement.bindString(i + 1, arg.toString());
                }
            }
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        log(sql, selectionArgs);
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }
}
