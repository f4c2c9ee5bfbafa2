/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): an app's database settings; making
 * one registers its table configs.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.openhelper.OpenHelperDelegate;

import java.util.HashMap;

public abstract class RapidORMConnection {

    public RapidORMConnection() {
        HashMap<Class<?>, TableConfig<?>> tableConfigMapper = new HashMap<>();
        registerTableConfigMapper(tableConfigMapper);
        RapidORMManager.getInstance().registerTableConfigs(tableConfigMapper);
    }

    /**
     * Puts each entity class with its table config.
     */
    protected abstract void registerTableConfigMapper(HashMap<Class<?>, TableConfig<?>> tableConfigMapper);

    protected abstract OpenHelperDelegate getRapidORMDatabaseOpenHelper(String databaseName);

    /**
     * Makes the database of that name the one the DAOs use.
     */
    public boolean switchDatabase(String databaseName) {
        RapidORMManager.getInstance().setOpenHelper(getRapidORMDatabaseOpenHelper(databaseName));
        RapidORMManager.getInstance().openDatabase();
        return true;
    }

    public abstract boolean resetDatabase();
}
