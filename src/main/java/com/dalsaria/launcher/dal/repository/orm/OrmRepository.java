/*
 * Generic Repository backed by one RapidORM BaseDaoImpl built for the entity class; each method
 * hands its arguments straight to that dao and lets its exceptions propagate, and a few extra
 * methods expose raw SQL and query building beyond the interface.
 */
package com.dalsaria.launcher.dal.repository.orm;

import com.wangjie.rapidorm.core.builder.DeleteBuilder;
import com.wangjie.rapidorm.core.builder.QueryBuilder;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.Collection;
import java.util.List;

public class OrmRepository<T> implements Repository<T> {
    private BaseDaoImpl<T> dao;

    public OrmRepository(Class<T> clz) {
        this.dao = new BaseDaoImpl<>(clz);
    }

    @Override
    public void insert(T t) throws Exception {
        dao.insert(t);
    }

    @Override
    public void update(T t) throws Exception {
        dao.update(t);
    }

    @Override
    public List<T> queryAll() throws Exception {
        return dao.queryAll();
    }

    /**
     * The where string goes to rawQuery unchanged, with whereArgs as its bound arguments.
     */
    public List<T> queryWhere(String where, String[] whereArgs) throws Exception {
        return dao.rawQuery(where, whereArgs);
    }

    public void execSql(String sql, Object[] whereArgs) throws Exception {
        dao.execSQL(sql, whereArgs);
    }

    public void insertAll(Iterable<T> t) throws Exception {
        dao.insertAll(t);
    }

    @Override
    public void delete(T t) throws Exception {
        dao.delete(t);
    }

    @Override
    public void deleteAll(Collection<T> c) throws Exception {
        dao.deleteAll(c);
    }

    public QueryBuilder<T> getQueryBuilder() {

        return dao.queryBuilder();
    }

    /**
     * Returns the dao's delete builder, used to build delete statements for the table.
     */
    @Override
    public DeleteBuilder<T> getTableHelper() {
        return dao.deleteBuilder();
    }
}
