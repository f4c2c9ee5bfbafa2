/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): a DELETE on one entity's table.
 */
package com.wangjie.rapidorm.core.builder;

import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

public class DeleteBuilder<T> {
    private final BaseDaoImpl<T> dao;
    private Where where;

    public DeleteBuilder(BaseDaoImpl<T> dao) {
        this.dao = dao;
    }

    public DeleteBuilder<T> setWhere(Where where) {
        this.where = where;
        return this;
    }

    /**
     * Deletes the matching rows; with no condition, every row.
     */
    public void delete() throws Exception {
        String sql = "DELETE FROM " + dao.getTableConfig().getTableName() + (where == null ? "" : " WHERE " + where.clause);
        dao.execSQL(sql, where == null ? null : where.args.toArray());
    }
}
