package com.dalsaria.zenith.library.provider.dal.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.wangjie.rapidorm.api.annotations.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The database of the current user (one file per user id). ZenithUser is stored in a table whose
 * columns are its {@link Column} fields.
 */
public class DatabaseManager {
    private static final DatabaseManager instance = new DatabaseManager();
    private static final String TABLE = "ZenithUser";
    private static final List<Field> COLUMNS = new ArrayList<>();

    static {
        for (Field field : ZenithUser.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                COLUMNS.add(field);
            }
        }
    }

    private SQLiteOpenHelper helper;

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Closes the open database and opens (creating if needed) databaseName.
     */
    public synchronized void resetDatabase(String databaseName) {
        if (helper != null) {
            helper.close();
        }
        helper = new Helper(ZenithApplication.instance, databaseName);
    }

    public synchronized void saveUser(ZenithUser user) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : COLUMNS) {
                Object value = field.get(user);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored user with this id, or null.
     */
    public synchronized ZenithUser findUser(long userId) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "userId = ?",
                new String[]{String.valueOf(userId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ZenithUser user = new ZenithUser();
            for (Field field : COLUMNS) {
                int index = cursor.getColumnIndex(field.getName());
                if (cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == Long.class) {
                    field.set(user, cursor.getLong(index));
                } else if (type == Integer.class) {
                    field.set(user, cursor.getInt(index));
                } else if (type == Boolean.class) {
                    field.set(user, cursor.getInt(index) != 0);
                } else {
                    field.set(user, cursor.getString(index));
                }
            }
            return user;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (");
            for (int i = 0; i < COLUMNS.size(); i++) {
                Field field = COLUMNS.get(i);
                Class<?> type = field.getType();
                sql.append(i == 0 ? "" : ", ").append(field.getName())
                        .append(type == String.class ? " TEXT" : " INTEGER")
                        .append("userId".equals(field.getName()) ? " PRIMARY KEY" : "");
            }
            db.execSQL(sql.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
