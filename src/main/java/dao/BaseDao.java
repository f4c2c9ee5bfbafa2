/*
 * Maps entity objects to rows of one SQLite table: a subclass supplies the table name, the key
 * columns, the update and insert column values and a row reader, and this base class builds the
 * SQL around them. Identity is taken from the key values: they are turned into an AND-joined
 * equality WHERE clause, which update, delete, replace and insertMissing use to find the existing
 * row. Every write runs while holding the DAO's monitor. If the calling thread does not already
 * hold the database connection, the write also runs inside its own transaction. Single inserts and
 * updates are retried through RetryExecutor. The database always comes from the DatabaseManager
 * singleton at the time of each call.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util.CollectionUtils;
import ad.sdk.core.data.local.db.query.WhereClause;
import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import ads.sdk.core.data.local.db.access.DatabaseManager;
import ads.sdk.core.data.local.db.access.RetryExecutor;
import synchronized_.synchronized_.synchronized_.util.function.ThrowingRunnable;
import synchronized_.synchronized_.synchronized_.util.function.ThrowingSupplier;

/**
 * 数据操作基类，封装了 {@link Dao} 接口的模版方法实现
 *
 */
public abstract class BaseDao<T> implements Dao<T> {

    /**
     * The monitor is the DAO instance itself, so code outside can synchronize on the same object;
     * each write takes it inside any transaction it opens.
     */
    public final Object lock = this;

    /**
     * Used by the entity-level methods; insertReturningId, insertBatch and updateWhere take their
     * table as an argument instead.
     */
    @NonNull
    public abstract String getTableName();

    /**
     * Returning null or an empty set means the record cannot be matched: update and delete then
     * return 0, and replace and insertMissing insert it as a new row.
     */
    @Nullable
    public abstract ContentValues toKeyValues(T data);


    /**
     * 转换为数据库更新数据
     */
    @NonNull
    public abstract ContentValues toFullValues(T data);

    /**
     * Used by insert and insertAll, which may need columns that toFullValues leaves out, such as
     * those only set on creation.
     */
    @NonNull
    public abstract ContentValues toInsertValues(T data);

    /**
     * Called once for each row after moveToNext has positioned the cursor; it must not move the
     * cursor itself.
     */
    public abstract T readRow(Cursor cursor);

    /**
     * 记录已存在时更新它并返回 null，否则返回原数据
     */
    @Nullable
    private T updateExisting(T data) throws Throwable {
        if (data == null) {
            return null;
        }
        // A null clause means there are no usable keys, so the record is treated as absent and
        // returned for insertion.
        WhereClause whereClause = buildWhereClause(data);

        if (whereClause == null) {
            return data;
        }
        String selection = whereClause.getSelection();
        String[] selectionArgs = whereClause.getSelectionArgs();
        // The existence check and the update below are separate database calls and are not wrapped
        // in one transaction here.
        List<T> ts = query(null, selection, selectionArgs, null);
        if (ts == null || ts.isEmpty()) {
            return data;
        }
        // Returning null tells replace and insertMissing that nothing is left to insert.
        updateWhere(getTableName(), toFullValues(data), selection, selectionArgs);
        return null;
    }

    @Nullable
    private WhereClause buildWhereClause(T data) {
        if (data == null) {
            return null;
        }
        ContentValues contentValues = toKeyValues(data);
        if (contentValues == null || contentValues.size() <= 0) {
            return null;
        }
        // For keys id and pos this builds " id = ?  and pos = ? " with args in the same keySet
        // order, so each placeholder lines up with its value.
        StringBuilder builder = new StringBuilder();
        String[] selectionArgs = new String[contentValues.size()];
        boolean first = true;
        int index = 0;
        for (String key : contentValues.keySet()) {
            if (first) {
                builder.append(' ').append(key).append(" = ? ");
                first = false;
            } else {
                builder.append(" and ").append(key).append(" = ? ");
            }
            selectionArgs[index] = contentValues.getAsString(key);
            // A null key value cannot be bound as a string argument, so the whole clause is
            // dropped and the record counts as unmatched.
            if (selectionArgs[index] == null) {
                return null;
            }
            index++;
        }
        return new WhereClause(builder.toString(), selectionArgs);
    }

    @Override
    public int update(T data) throws Throwable {
        if (data == null) {
            return 0;
        }
        final ContentValues contentValues = toFullValues(data);
        final WhereClause where = buildWhereClause(data);
        if (where != null) {
            // Holding the connection means this thread is already inside a transaction, so the
            // update runs directly; otherwise it gets its own transaction.
            if (getDatabase().isDbLockedByCurrentThread()) {
                synchronized (lock) {
                    return updateRows(getTableName(), contentValues, where.getSelection(),
                            where.getSelectionArgs());
                }
            } else {
                return callInTransaction(new ThrowingSupplier<Integer>() {
                    @Override
                    public Integer call() throws Throwable {
                        synchronized (lock) {
                            return updateRows(getTableName(), contentValues, where.getSelection(),
                                    where.getSelectionArgs());
                        }
                    }
                });
            }
        }
        // Reached when the record has no usable key; nothing is updated.
        return 0;
    }

    @Override
    public int delete(T data) throws Throwable {
        // A null item also yields a null clause here, so it deletes nothing and returns 0.
        WhereClause where = buildWhereClause(data);
        if (where != null) {
            return deleteWhere(where.getSelection(), where.getSelectionArgs());
        } else {
            return 0;
        }
    }

    @Override
    public void insert(final T data) throws Throwable {
        if (data == null) {
            return;
        }
        final ContentValues contentValues = toInsertValues(data);
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                insertRow(getTableName(), contentValues);
            }
        } else {
            runInTransaction(new ThrowingRunnable() {
                @Override
                public void run() throws Throwable {
                    synchronized (lock) {
                        insertRow(getTableName(), contentValues);
                    }
                }
            });
        }
    }

    @Override
    public void insertMissing(List<T> infos) throws Throwable {
        if (CollectionUtils.isEmpty(infos)) {
            return;
        }

        // The list is created only when at least one item still needs inserting, so updates alone
        // do not allocate it.
        List<T> insertList = null;
        for (T info : infos) {
            T returnInfo = updateExisting(info);
            if (null == returnInfo) {
                continue;
            }
            if (insertList == null) {
                insertList = new ArrayList<>();
            }
            insertList.add(info);
        }

        if (insertList == null || insertList.isEmpty()) {
            return;
        }

        // All new rows go in through one batch transaction rather than one transaction per item.
        insertAll(insertList);
    }

    @Override
    public void replace(T data) throws Throwable {
        if (data == null) {
            return;
        }

        // Gives upsert behaviour: update by key if a row exists, otherwise insert the original
        // object.
        T returnInfo = updateExisting(data);
        if (returnInfo != null) {
            insert(returnInfo);
        }
    }

    public void insertAll(List<T> infos) throws Throwable {
        if (infos == null) {
            return;
        }
        int size = infos.size();
        // Null or empty input returns before any transaction is opened.
        if (size <= 0) {
            return;
        }
        ContentValues[] contentValuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            contentValuesArray[i] = toInsertValues(infos.get(i));
        }
        insertBatch(getTableName(), contentValuesArray);
    }

    @Override
    public int deleteAll(final List<T> items) throws Throwable {
        // Inside this transaction the thread holds the connection, so each delete runs directly
        // instead of opening a nested transaction. Any exception rolls back all deletions.
        return callInTransaction(new ThrowingSupplier<Integer>() {
            @Override
            public Integer call() throws Throwable {
                int effected = 0;
                for (T item : items) {
                    effected += delete(item);
                }
                return effected;
            }
        });
    }

    @Override
    public T queryFirst(@Nullable String[] columns,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String orderBy) throws Throwable {
        // Reads every matching row and keeps the first, so orderBy decides which one is returned.
        List<T> ts = query(columns, selection, selectionArgs, orderBy);
        if (ts == null || ts.isEmpty()) {
            return null;
        }
        return ts.get(0);
    }

    @Override
    public List<T> query(@Nullable String[] columns,
                          @Nullable String selection,
                          @Nullable String[] selectionArgs,
                          @Nullable String orderBy) throws Throwable {
        // Never returns null: no rows, or a null cursor, give an empty list.
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryRows(getTableName(), columns, selection, selectionArgs, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(readRow(cursor));
                }
            }
        } finally {
            // The finally block closes the cursor even when readRow throws partway through.
            EntityCursorReader.closeCursor(cursor);
        }
        return result;
    }

    /**
     * 查询
     *
     * @param sql           sql 语句
     * @param selectionArgs 参数列表
     * @return 游标
     */
    public Cursor executeQuery(String sql, String[] selectionArgs) throws Throwable {
        return rawQuery(sql, selectionArgs);
    }

    private long insertRow(final String table, @Nullable final ContentValues values) throws Throwable {
        return new RetryExecutor<>(new ThrowingSupplier<Long>() {
            @Override
            public Long call() throws Throwable {
                // insertOrThrow reports a failure as an exception instead of returning -1, so
                // RetryExecutor sees it and the id returned is always a real row id.
                return getDatabase().insertOrThrow(table, null, values);
            }
        }).execute();
    }

    private Cursor rawQuery(String sql, String[] selectionArgs) throws Throwable {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    private SQLiteDatabase getDatabase() {
        return DatabaseManager.getInstance().getDatabase();
    }

    private int deleteRows(String tableName,
                           @Nullable String whereClause,
                           @Nullable String[] selectionArgs) throws Throwable {
        return getDatabase().delete(tableName, whereClause, selectionArgs);
    }

    private Cursor queryRows(
            String table,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder) throws Throwable {
        return getDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private int updateRows(String tableName,
                           @Nullable final ContentValues contentValues,
                           @Nullable final String whereClause,
                           @Nullable final String[] selectionArgs) throws Throwable {

        return new RetryExecutor<>(new ThrowingSupplier<Integer>() {
            @Override
            public Integer call() throws Throwable {
                // Returns the number of rows changed, 0 when nothing matched.
                return getDatabase().update(tableName, contentValues, whereClause, selectionArgs);
            }
        }).execute();
    }

    public int deleteWhere(@Nullable final String whereClause,
                           @Nullable final String[] selectionArgs) throws Throwable {
        // A null whereClause is passed on to SQLiteDatabase.delete, which then removes every row
        // of the table.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return deleteRows(getTableName(), whereClause, selectionArgs);
            }
        } else {
            return callInTransaction(new ThrowingSupplier<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    synchronized (lock) {
                        return deleteRows(getTableName(), whereClause, selectionArgs);
                    }
                }
            });
        }
    }


    /**
     * 在事务中执行runnable
     *
     * @param runnable runnable
     */
    public void runInTransaction(@NonNull ThrowingRunnable runnable) throws Throwable {
        final SQLiteDatabase db = getDatabase();
        // setTransactionSuccessful runs only if the runnable returns normally, so endTransaction
        // in finally commits on success and rolls back on any exception.
        db.beginTransaction();

        try {
            runnable.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 执行事务操作
     *
     * @param callable callable
     * @return 执行结果
     */
    public <R> R callInTransaction(@NonNull ThrowingSupplier<R> callable) throws Throwable {
        final SQLiteDatabase db = getDatabase();
        R result;
        // The result is returned only after endTransaction. When nested inside an outer
        // transaction, a failure here makes the outer one roll back too.
        db.beginTransaction();
        try {
            result = callable.call();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * 执行插入记录的操作，并返回记录的主键
     *
     * @param table  表名
     * @param values 值
     * @return 新增记录的主键
     */
    public long insertReturningId(final String table, @Nullable final ContentValues values) throws Throwable {
        // Same lock and transaction choice as update, with the table given by the caller.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return insertRow(table, values);
            }
        } else {
            return callInTransaction(new ThrowingSupplier<Long>() {
                @Override
                public Long call() throws Throwable {
                    synchronized (lock) {
                        return insertRow(table, values);
                    }
                }
            });
        }
    }

    /**
     * 执行插入一组记录的操作
     *
     * @param table  表名
     * @param values 值
     * @return 插入的数量
     */
    public int insertBatch(final String table, @NonNull final ContentValues[] values) throws Throwable {
        // The count returned is the array length, not the rows written; a failing insert that
        // still throws after retries rolls back the whole batch.
        return callInTransaction(new ThrowingSupplier<Integer>() {
            @Override
            public Integer call() throws Throwable {
                for (ContentValues value : values) {
                    // Already inside this transaction, so each call takes the direct branch under
                    // the lock.
                    insertReturningId(table, value);
                }
                return values.length;
            }
        });
    }

    /**
     * 执行更新的操作
     *
     * @param table       表名
     * @param values      数据
     * @param whereClause WHERE 子句语句，使用 ? 表示占位参数
     * @param whereArgs   WHERE 参数，替换到 whereClause 语句中的占位参数
     * @return 更新的数量
     */
    public int updateWhere(final String table,
                           @Nullable final ContentValues values,
                           @Nullable final String whereClause,
                           @Nullable final String[] whereArgs) throws Throwable {
        // Same pattern as the other writes; the count comes from updateRows, including its
        // retries.
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return updateRows(table, values, whereClause, whereArgs);
            }
        } else {
            return callInTransaction(new ThrowingSupplier<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    synchronized (lock) {
                        return updateRows(table, values, whereClause, whereArgs);
                    }
                }
            });
        }
    }
}
