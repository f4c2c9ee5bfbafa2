/*
 * Receives the SQLite database from Android and passes it on to RapidORM, which builds the schema.
 * onCreate wraps the database in a delegate, sets that delegate on the RapidORMManager singleton
 * and creates the tables. onUpgrade sets the delegate, then either alters the ShortCut table or
 * drops the tables, depending on the version pair, and always ends by calling onCreate.
 */
package com.dalsaria.launcher.dal.db.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.launcher.dal.db.dao.impl.GlobalPreferenceDaoImpl;
import com.dalsaria.library.utils.SharedPreferencesHelper;
import com.wangjie.rapidorm.core.connection.RapidORMManager;
import com.wangjie.rapidorm.core.delegate.database.AndroidDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.database.DatabaseDelegate;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Schema to update ORM Framework status.
     */
    private DatabaseDelegate ormSchema;

    public DbOpenHelper(Context context, String name) {
        this(context, name, 9);
    }

    /**
     * Constructor
     *
     * @param context application context.
     * @param name    db name.
     * @param version Version
     */
    public DbOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Constructor
     *
     * @param context application context.
     * @param name    db name。
     * @param factory cursor。
     * @param version db version .
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ormSchema = new AndroidDatabaseDelegate(db);

        RapidORMManager.getInstance().setDatabase(ormSchema);
        RapidORMManager.getInstance().createTables(ormSchema, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ormSchema = new AndroidDatabaseDelegate(db);
        RapidORMManager.getInstance().setDatabase(ormSchema);
        // An upgrade from 7 or 8 to 9 keeps the rows, adds the iconUrl column and flags a refresh.
        // Any other pair, such as 6→9, reaches a branch that drops the tables, so their rows are
        // lost before onCreate rebuilds them.
        if (oldVersion >= 7 && newVersion == 9) {
            db.execSQL("alter table ShortCut add column iconUrl String");
            refreshShortcutsAndRecommend();
        } else if (newVersion < 7 && oldVersion < newVersion) {
            RapidORMManager.getInstance().dropTables(ormSchema);
        } else {
            RapidORMManager.getInstance().dropTables(ormSchema);
        }
        // Runs on every path, so any table dropped above is created again.
        onCreate(db);
    }

    /**
     * Only the in-place 7/8→9 upgrade calls this; the flag goes into the private "general_file"
     * preferences and is written with apply, so the write is asynchronous.
     */
    private void refreshShortcutsAndRecommend() {
        //标记快捷方式需要刷新，并清空推荐应用的请求缓存。
        GlobalPreferenceDaoImpl globalDao = new GlobalPreferenceDaoImpl();
        new SharedPreferencesHelper("general_file", Context.MODE_PRIVATE).putBoolean("ShortCutReFresh", true).apply();
        try {
            globalDao.saveKeyValue("REQUEST_RECOMMEND_APP","");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
