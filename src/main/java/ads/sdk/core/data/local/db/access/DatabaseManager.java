/*
 * Keeps one writable SQLite handle for the whole process. getInstance builds the manager on its
 * first call, which opens the database through AdDatabaseHelper, and later calls return that same
 * manager and handle.
 */
package ads.sdk.core.data.local.db.access;

import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import ads.sdk.core.data.local.db.helper.AdDatabaseHelper;
import ads.sdk.core.data.local.db.helper.AppContextProvider;

public final class DatabaseManager {
    public static DatabaseManager instance;
    public        SQLiteDatabase  database;

    /**
     * Opens the writable database here, so the first getInstance call pays that cost and reads the
     * context through DalsariaAdManager.getInstance().
     */
    public DatabaseManager() {
        AdDatabaseHelper sqliteHelper = new AdDatabaseHelper(new AppContextProvider(DalsariaAdManager.getInstance()
                .getApplicationContext()));
        database = sqliteHelper.getWritableDatabase();
    }

    public static DatabaseManager getInstance() {
        // The null check means the first caller triggers construction. Nothing here resets
        // instance, so the first database handle stays in use for the rest of the process.
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
