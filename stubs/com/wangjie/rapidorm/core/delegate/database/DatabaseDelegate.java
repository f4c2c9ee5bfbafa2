/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): the database the DAOs run SQL on.
 */
package com.wangjie.rapidorm.core.delegate.database;

import android.database.Cursor;

public interface DatabaseDelegate {
    void execSQL(String sql, Object[] bindArgs);

    /**
     * Runs an INSERT and returns the row id of the new row.
     */
    long insert(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql, String[] selectionArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
