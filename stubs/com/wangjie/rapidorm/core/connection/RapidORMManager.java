/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): holds the table configs and the
 * database that the DAOs use.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.DatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.OpenHelperDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RapidORMManager {
    private static final RapidORMManager INSTANCE = new RapidORMManager();

    private final Map<Class<?>, TableConfig<?>> tableConfigs = new HashMap<>();
    private OpenHelperDelegate openHelper;
    private volatile DatabaseDelegate database;

    public static RapidORMManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerTableConfigs(Map<Class<?>, TableConfig<?>> configs) {
        tableConfigs.putAll(configs);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> TableConfig<T> getTableConfig(Class<T> tableClass) {
        TableConfig<T> config = (TableConfig<T>) tableConfigs.get(tableClass);
        if (config == null) {
            throw new IllegalStateException("no table config registered for " + tableClass);
        }
        return config;
    }

    /**
     * Replaces the open helper, closing the one before; the database stays unset until
     * {@link #openDatabase()}.
     */
    public synchronized void setOpenHelper(OpenHelperDelegate openHelper) {
        if (this.openHelper != null && this.openHelper != openHelper) {
            this.openHelper.close();
        }
        this.openHelper = openHelper;
        this.database = null;
    }

    /**
     * Opens the open helper's database, creating or upgrading it first, and makes it the one the
     * DAOs use.
     */
    public synchronized void openDatabase() {
        if (openHelper == null) {
            throw new IllegalStateException("no open helper set");
        }
        database = openHelper.getWritableDatabase();
    }

    /**
     * Makes a database the one the DAOs use, for instance while the open helper creates or
     * upgrades it.
     */
    public void setDatabase(DatabaseDelegate database) {
        this.database = database;
    }

    public DatabaseDelegate getDatabase() {
        DatabaseDelegate db = database;
        if (db == null) {
            throw new IllegalStateException("no database open");
        }
        return db;
    }

    private synchronized List<TableConfig<?>> configs() {
        return new ArrayList<>(tableConfigs.values());
    }

    public void createTables(DatabaseDelegate db, boolean ifNotExists) {
        for (TableConfig<?> config : configs()) {
            db.execSQL(config.createTableSql(ifNotExists), null);
        }
    }

    public void dropTables(DatabaseDelegate db) {
        for (TableConfig<?> config : configs()) {
            db.execSQL(config.dropTableSql(), null);
        }
    }
}
