/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): a SELECT on one entity's table.
 */
package com.wangjie.rapidorm.core.builder;

import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

public class QueryBuilder<T> {
    private final BaseDaoImpl<T> dao;
    private Where where;

    public QueryBuilder(BaseDaoImpl<T> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> setWhere(Where where) {
        this.where = where;
        return this;
    }

    private List<T> query(String limit) throws Exception {
        String sql = "SELECT * FROM " + dao.getTableConfig().getTableName()
                + (where == null ? "" : " WHERE " + where.clause) + limit;
        return dao.rawQuery(sql, where == null ? null : where.args.toArray(new String[0]));
    }

    public List<T> query() throws Exception {
        return query("");
    }

    /**
     * The first matching entity, or null when none matches.
     */
    public T queryFirst() throws Exception {
        List<T> result = query(" LIMIT 1");
        return result.isEmpty() ? null : result.get(0);
    }
}
