package com.dalsaria.tvlauncher.yuanchenganzhuang.database;

import java.util.List;

/**
 * 一张表的基本读写；SQL 出错时返回 false 或 null。
 */
public interface OrmSqliteDao<T> {
    boolean save(T object);

    List<T> find();

    boolean update(T object);

    boolean delete(T object);

    boolean deleteAll();

    boolean saveOrUpdate(T object);

    boolean executeSql(String sql);
}
