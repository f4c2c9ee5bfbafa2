/*
 * Stores a history of files in one SQLite table, one row per file with a name, a numeric type, a
 * path, a time and a size, all saved as text except the type. open() must run before any insert,
 * delete or query, because they all use the database it sets. close() clears that database, so any
 * later use needs open() again. Rows are written from a ContentValues built in FIELD_TABEL order
 * and read back newest first.
 */
package com.dalsaria.tvlauncher.upLoadFile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Description: sqlite helper 类
 */
public class UploadFileSqliteManager {

    /**
     * Column names in the order ambilData fills them and queryAll returns them; index 0 is the
     * name and index 4 the size, while _id is left out of the projection.
     */
    public static final String[] FIELD_TABEL = {"name", "filetype", "path", "time", "size"};

    private static class SqliteManagerHelper extends SQLiteOpenHelper {

        // 数据库文件存放的位置为
        // /data/data/项目所在的包名/database/数据库名字.db
        public SqliteManagerHelper(Context context) {
            // Version 1 database named filehelper.db; onCreate runs only when that file does not
            // yet exist.
            super(context, "filehelper.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //Primary Key 指定_id字段
            String dbInforSql = "create table fileInfo (_id integer primary key autoincrement, "
                    + "name text not null, filetype integer,"
                    + "path text not null , time text not null , size text not null );";
            // The autoincrement _id gives newer rows larger ids, which queryAll sorts on; name,
            // path, time and size reject null, so passing null for any of them makes insert return
            // -1.
            db.execSQL(dbInforSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private SQLiteDatabase database;
    private SqliteManagerHelper helper;
    private Context context;

    public UploadFileSqliteManager(Context context) {
        this.context = context;
    }

    public void open() throws SQLException {
        helper = new SqliteManagerHelper(context);
        // Opens or creates the database file; getWritableDatabase throws if it cannot be opened
        // for writing.
        database = helper.getWritableDatabase();
    }

    public synchronized void close() {
        try {
            helper.close();
            helper = null;
            database = null;
        } catch (Exception e) {

        }
    }


    public long insertData(String fileName, int filetype, String path, String time, String size) {
        // Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
        return insertData(ambilData(fileName, filetype, path, time, size));
    }


    // 向数据库插入数据
    private long insertData(ContentValues cv) {
        // 表名
        // 可选参数用于列名为空的情况，值为列名
        // 数据集
        return database.insert("fileInfo", null, cv);
    }

    /**
     * 根据文件名删除记录
     */
    public boolean deleteByName(String fielName) {
        // Removes every row with exactly this name; the result is true when at least one row was
        // removed.
        return database.delete("fileInfo", "name= ?",
                new String[]{fielName}) > 0;
    }

    /**
     * 查询全部的历史记录
     */
    public Cursor queryAll() {
        // 表名
        // 要查询的字段名 null代表全部
        // 查询的条件语句
        // 查询条件中 "?"的占位值字符串
        // 分组
        // 删选
        return database.query("fileInfo",
                FIELD_TABEL, null, null,
                null, null, "_id DESC");
    }

    /**
     * 判断是否为空，没有记录就是空
     */
    public boolean isEmpty() {
        // Starts as false, so a query that throws, for example before open(), reports the table as
        // not empty.
        boolean isEmpty = false;
        try {
            Cursor cursor = queryAll();
            if (cursor.getCount() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            cursor.close();
        } catch (Exception e) {
        }

        return isEmpty;
    }

    // 构造提供数据的方法
    private ContentValues ambilData(String fileName, int filetype, String path, String time, String size) {
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_TABEL[0], fileName);
        cvs.put(FIELD_TABEL[1], filetype);
        cvs.put(FIELD_TABEL[2], path);
        cvs.put(FIELD_TABEL[3], time);
        cvs.put(FIELD_TABEL[4], size);
        return cvs;
    }

}
