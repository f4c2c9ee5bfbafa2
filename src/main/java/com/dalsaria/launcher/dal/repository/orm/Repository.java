/*
 * Basic data access contract for one entity type: insert, update, delete one or many, read all,
 * and get a delete builder.
 */
package com.dalsaria.launcher.dal.repository.orm;

import com.wangjie.rapidorm.core.builder.DeleteBuilder;

import java.util.Collection;
import java.util.List;

/**
 * 定义数据库操作类
 */

public interface Repository<T> {
    void insert(T t) throws Exception;

    void update(T t) throws Exception;

    void delete(T t) throws Exception;

    void deleteAll(Collection<T> c) throws Exception;

    DeleteBuilder<T> getTableHelper();

    List<T> queryAll() throws Exception;
}
