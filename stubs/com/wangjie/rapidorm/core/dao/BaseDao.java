/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): the DAO of one entity class.
 */
package com.wangjie.rapidorm.core.dao;

import com.wangjie.rapidorm.core.builder.DeleteBuilder;
import com.wangjie.rapidorm.core.builder.QueryBuilder;

import java.util.Collection;
import java.util.List;

public interface BaseDao<T> {
    void insert(T entity) throws Exception;

    void update(T entity) throws Exception;

    /**
     * Inserts the entity, replacing the row with its primary key if there is one.
     */
    void insertOrUpdate(T entity) throws Exception;

    void delete(T entity) throws Exception;

    void insertAll(Iterable<T> entities) throws Exception;

    void updateAll(Iterable<T> entities) throws Exception;

    void insertOrUpdateAll(Collection<T> entities) throws Exception;

    void deleteAll(Collection<T> entities) throws Exception;

    List<T> queryAll() throws Exception;

    /**
     * Runs a SELECT on this entity's table and reads every row as an entity.
     */
    List<T> rawQuery(String sql, String[] selectionArgs) throws Exception;

    void execSQL(String sql, Object[] bindArgs) throws Exception;

    QueryBuilder<T> queryBuilder();

    DeleteBuilder<T> deleteBuilder();
}
