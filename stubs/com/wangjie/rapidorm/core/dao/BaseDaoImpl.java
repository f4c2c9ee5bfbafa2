/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): stores and reads one entity class in
 * the database that RapidORMManager has open.
 */
package com.wangjie.rapidorm.core.dao;

import android.database.Cursor;

import com.wangjie.rapidorm.core.builder.DeleteBuilder;
import com.wangjie.rapidorm.core.builder.QueryBuilder;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.RapidORMManager;
import com.wangjie.rapidorm.core.delegate.database.DatabaseDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseDaoImpl<T> implements BaseDao<T> {
    protected final Class<T> clazz;

    public BaseDaoImpl(Class<T> clazz) {
        this.clazz = clazz;
    }

    public TableConfig<T> getTableConfig() {
        return RapidORMManager.getInstance().getTableConfig(clazz);
    }

    private DatabaseDelegate db() {
        return RapidORMManager.getInstance().getDatabase();
    }

    private interface Step<T> {
        void run(T entity) throws Exception;
    }

    /**
     * Runs the step on every entity in one transaction: all are stored or none.
     */
    private void inTransaction(Iterable<T> entities, Step<T> step) throws Exception {
        DatabaseDelegate db = db();
        db.beginTransaction();
        try {
            for (T entity : entities) {
                step.run(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void insert(T entity, boolean orReplace) throws Exception {
        TableConfig<T> config = getTableConfig();
        long rowId = db().insert(config.insertSql(orReplace), config.values(entity));
        if (rowId == -1) {
            throw new IllegalStateException("insert into " + config.getTableName() + " failed");
        }
        config.setInsertedRowId(entity, rowId);
    }

    @Override
    public void insert(T entity) throws Exception {
        insert(entity, false);
    }

    @Override
    public void insertOrUpdate(T entity) throws Exception {
        insert(entity, true);
    }

    @Override
    public void update(T entity) throws Exception {
        TableConfig<T> config = getTableConfig();
        Object[] values = config.values(entity);
        Object[] args = new Object[values.length + 1];
        System.arraycopy(values, 0, args, 0, values.length);
        args[values.length] = config.primaryKeyValue(entity);
        db().execSQL(config.updateSql(), args);
    }

    @Override
    public void delete(T entity) throws Exception {
        TableConfig<T> config = getTableConfig();
        db().execSQL("DELETE FROM " + config.getTableName() + " WHERE " + config.primaryKeyWhere(),
                new Object[]{config.primaryKeyValue(entity)});
    }

    @Override
    public void insertAll(Iterable<T> entities) throws Exception {
        inTransaction(entities, this::insert);
    }

    @Override
    public void updateAll(Iterable<T> entities) throws Exception {
        inTransaction(entities, this::update);
    }

    @Override
    public void insertOrUpdateAll(Collection<T> entities) throws Exception {
        inTransaction(entities, this::insertOrUpdate);
    }

    @Override
    public void deleteAll(Collection<T> entities) throws Exception {
        inTransaction(entities, this::delete);
    }

    @Override
    public List<T> queryAll() throws Exception {
        return rawQuery("SELECT * FROM " + getTableConfig().getTableName(), null);
    }

    @Override
    public List<T> rawQuery(String sql, String[] selectionArgs) throws Exception {
        TableConfig<T> config = getTableConfig();
        List<T> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(config.readEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws Exception {
        db().execSQL(sql, bindArgs);
    }

    @Override
    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    @Override
    public DeleteBuilder<T> deleteBuilder() {
        return new DeleteBuilder<>(this);
    }
}
