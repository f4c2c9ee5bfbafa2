package com.dalsaria.launcher.ability;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the "open_ability" table, one per process.
 */
public class OpenAbilityDatabaseOpenHelper extends SQLiteOpenHelper {

    private static OpenAbilityDatabaseOpenHelper instance;

    private final Context context;

    private OpenAbilityDatabaseOpenHelper(Context context) {
        super(context, "open_ability.db", null, 1);
        this.context = context;
    }

    /**
     * One helper for the application (a new one if the application was started again).
     */
    public static synchronized OpenAbilityDatabaseOpenHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new OpenAbilityDatabaseOpenHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE open_ability (" + OpenAbilityProvider._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + OpenAbilityProvider.CONTENT + " TEXT, " + OpenAbilityProvider.VERSION + " INTEGER, "
                + OpenAbilityProvider.OPT + " TEXT, " + OpenAbilityProvider.TYPE + " INTEGER, "
                + OpenAbilityProvider.PACKAGE_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
