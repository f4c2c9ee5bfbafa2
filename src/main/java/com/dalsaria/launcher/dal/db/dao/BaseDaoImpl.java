package com.dalsaria.launcher.dal.db.dao;

/**
 * Stores one entity class in the launcher's database (the one DbConfig switched to).
 */
public class BaseDaoImpl<T> extends com.wangjie.rapidorm.core.dao.BaseDaoImpl<T> implements BaseDao<T> {
    public BaseDaoImpl(Class<T> clazz) {
        super(clazz);
    }
}
