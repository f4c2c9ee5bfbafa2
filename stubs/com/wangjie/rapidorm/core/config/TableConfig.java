/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): the table of one entity class, read
 * from its @Table and @Column annotations, and the SQL that stores and reads its rows.
 */
package com.wangjie.rapidorm.core.config;

import android.database.Cursor;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TableConfig<T> {
    private final Class<T> tableClass;
    private final String tableName;
    private final List<Field> columns = new ArrayList<>();
    private Field primaryKey;

    public TableConfig(Class<T> tableClass) {
        this.tableClass = tableClass;
        this.tableName = tableClass.getSimpleName();
        for (Class<?> c = tableClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.add(field);
                    if (column.primaryKey()) {
                        primaryKey = field;
                    }
                }
            }
        }
        if (columns.isEmpty()) {
            throw new IllegalArgumentException(tableClass + " has no @Column field");
        }
    }

    public String getTableName() {
        return quote(tableName);
    }

    public static String quote(String name) {
        return "`" + name + "`";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Float.class || type == float.class || type == Double.class || type == double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    public String createTableSql(boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append(getTableName()).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == primaryKey) {
                sql.append(" PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    public String dropTableSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }

    public String insertSql(boolean orReplace) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            names.append(i == 0 ? "" : ", ").append(quote(columns.get(i).getName()));
            marks.append(i == 0 ? "?" : ", ?");
        }
        return "INSERT " + (orReplace ? "OR REPLACE " : "") + "INTO " + getTableName()
                + " (" + names + ") VALUES (" + marks + ")";
    }

    /**
     * UPDATE of every column of the row with the entity's primary key; its arguments are
     * {@link #values} followed by the key.
     */
    public String updateSql() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i).getName())).append(" = ?");
        }
        return sql.append(" WHERE ").append(primaryKeyWhere()).toString();
    }

    public String primaryKeyWhere() {
        if (primaryKey == null) {
            throw new IllegalStateException(tableName + " has no primary key column");
        }
        return quote(primaryKey.getName()) + " = ?";
    }

    /**
     * The column values of an entity, in column order, as SQLite stores them.
     */
    public Object[] values(T entity) throws IllegalAccessException {
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toDatabaseValue(columns.get(i).get(entity));
        }
        return values;
    }

    public Object primaryKeyValue(T entity) throws IllegalAccessException {
        primaryKeyWhere();
        return toDatabaseValue(primaryKey.get(entity));
    }

    public static Object toDatabaseValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        return value;
    }

    /**
     * Gives a null Integer or Long primary key the row id that the insert got.
     */
    public void setInsertedRowId(T entity, long rowId) throws IllegalAccessException {
        if (primaryKey == null || primaryKey.get(entity) != null) {
            return;
        }
        if (primaryKey.getType() == Long.class) {
            primaryKey.set(entity, rowId);
        } else if (primaryKey.getType() == Integer.class) {
            primaryKey.set(entity, (int) rowId);
        }
    }

    /**
     * The entity of the cursor's current row; columns the row lacks or holds null keep the field's
     * initial value.
     */
    public T readEntity(Cursor cursor) throws Exception {
        Constructor<T> constructor = tableClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : columns) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == Integer.class || type == int.class) {
                value = cursor.getInt(index);
            } else if (type == Long.class || type == long.class) {
                value = cursor.getLong(index);
            } else if (type == Short.class || type == short.class) {
                value = cursor.getShort(index);
            } else if (type == Byte.class || type == byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == Boolean.class || type == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == Float.class || type == float.class) {
                value = cursor.getFloat(index);
            } else if (type == Double.class || type == double.class) {
                value = cursor.getDouble(index);
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                throw new IllegalStateException("unsupported column type " + type + " of " + field);
            }
            field.set(entity, value);
        }
        return entity;
    }
}
