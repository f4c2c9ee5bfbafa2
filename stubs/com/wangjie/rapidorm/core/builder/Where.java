/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): a WHERE condition on one column,
 * with its values as arguments.
 */
package com.wangjie.rapidorm.core.builder;

import com.wangjie.rapidorm.core.config.TableConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Where {
    final String clause;
    final List<String> args = new ArrayList<>();

    private Where(String clause) {
        this.clause = clause;
    }

    private static String argument(Object value) {
        return String.valueOf(TableConfig.toDatabaseValue(value));
    }

    /**
     * column = value; a null value matches NULL.
     */
    public static Where eq(String column, Object value) {
        if (value == null) {
            return new Where(TableConfig.quote(column) + " IS NULL");
        }
        Where where = new Where(TableConfig.quote(column) + " = ?");
        where.args.add(argument(value));
        return where;
    }

    public static Where in(String column, Collection<?> values) {
        StringBuilder marks = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Object value : values) {
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(argument(value));
        }
        Where where = new Where(TableConfig.quote(column) + " IN (" + marks + ")");
        where.args.addAll(args);
        return where;
    }
}
