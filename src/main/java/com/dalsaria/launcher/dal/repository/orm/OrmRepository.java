package com.dalsaria.launcher.dal.repository.orm;

import java.util.Collection;
import java.util.List;

/**
 * Each instance wraps one rapidorm dao created for clz; every method delegates to it and lets its
 * exceptions reach the caller.
 */
public class OrmRepository<T> implements Repository<T> {
    private com.wangjie.rapidorm.b.c.b_2<T> dao;

    public OrmRepository(Class<T> clz) {
        this.dao = new com.wangjie.rapidorm.b.c.b_2<>(clz);
    }

    @Override
    public void insert(T t) throws Exception {
        dao.B(t);
    }

    @Override
    public void update(T t) throws Exception {
        dao.C(t);
    }

    @Override
    public List<T> queryAll() throws Exception {
        return dao.queryAll();
    }

    public List<T> queryWhere(String where, String[] whereArgs) throws Exception {
        return dao.a(where, whereArgs);
    }

    public void execSql(String sql, Object[] whereArgs) throws Exception {
        dao.f(sql, whereArgs);
    }

    /**
     * Accepts any Iterable, while deleteAll requires a Collection.
     */
    public void insertAll(Iterable<T> t) throws Exception {
        dao.a(t);
    }

    @Override
    public void delete(T t) throws Exception {
        dao.D(t);
    }

    @Override
    public void deleteAll(Collection<T> c) throws Exception {
        dao.b(c);
    }

    public com.wangjie.rapidorm.b.e.a.b_2<T> getQueryBuilder() {

        return dao.mM();
    }

    @Override
    public com.wangjie.rapidorm.b.e.a.a_2<T> getTableHelper() {
        return dao.mN();
    }
}
