package com.dalsaria.launcher.dal.db.dao;

/**
 * The launcher's DAO of one entity, on RapidORM.
 */
public interface BaseDao<T> extends com.wangjie.rapidorm.core.dao.BaseDao<T> {
}
