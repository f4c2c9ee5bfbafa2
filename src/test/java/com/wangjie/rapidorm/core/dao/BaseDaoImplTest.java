package com.wangjie.rapidorm.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.wangjie.rapidorm.core.builder.Where;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.RapidORMConnection;
import com.wangjie.rapidorm.core.connection.RapidORMManager;
import com.wangjie.rapidorm.core.delegate.database.AndroidDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.OpenHelperDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.SQLiteOpenHelperDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The launcher's AppInfo stored and read back as its dal.db DAOs do it. The launcher's own
 * DbConfig and DAOs do not compile yet, so the connection below repeats what DbConfig and
 * DbOpenHelper do: register the table, create it when the open helper creates the file.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoImplTest {

    static class Connection extends RapidORMConnection {
        @Override
        protected void registerTableConfigMapper(HashMap<Class<?>, TableConfig<?>> tableConfigMapper) {
            tableConfigMapper.put(AppInfo.class, new TableConfig<>(AppInfo.class));
        }

        @Override
        protected OpenHelperDelegate getRapidORMDatabaseOpenHelper(String databaseName) {
            return new SQLiteOpenHelperDelegate(new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), databaseName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    AndroidDatabaseDelegate database = new AndroidDatabaseDelegate(db);
                    RapidORMManager.getInstance().setDatabase(database);
                    RapidORMManager.getInstance().createTables(database, true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            });
        }

        @Override
        public boolean resetDatabase() {
            return false;
        }
    }

    private final BaseDaoImpl<AppInfo> dao = new BaseDaoImpl<>(AppInfo.class);

    @Before
    public void openDatabase() {
        new Connection().switchDatabase("launcher-test.db");
    }

    private static AppInfo app(String packageName, String name, int launchTimes) {
        AppInfo app = new AppInfo();
        app.setPackageName(packageName);
        app.setAppName(name);
        app.setLaunchTimes(launchTimes);
        return app;
    }

    @Test
    public void storesQueriesAndDeletesByColumn() throws Exception {
        AppInfo tv = app("com.tv", "TV", 3);
        tv.setTopping(true);
        dao.insertOrUpdate(tv);
        tv.setLaunchTimes(4);
        dao.insertOrUpdate(tv);
        dao.insert(app("com.music", "Music", 1));

        AppInfo found = dao.queryBuilder().setWhere(Where.eq("packageName", "com.tv")).queryFirst();
        assertEquals("TV", found.getAppname());
        assertEquals(4, (int) found.getLaunchTimes());
        assertTrue(found.getTopping());
        assertNull(found.getFolderId());
        assertEquals(2, dao.queryAll().size());

        dao.deleteBuilder().setWhere(Where.eq("appname", "TV")).delete();
        assertNull(dao.queryBuilder().setWhere(Where.eq("packageName", "com.tv")).queryFirst());
        assertEquals(1, dao.queryBuilder().setWhere(Where.in("packageName", Arrays.asList("com.tv", "com.music"))).query().size());
    }

    @Test
    public void batchWithAFailingRowStoresNothing() throws Exception {
        dao.insert(app("com.tv", "TV", 1));
        try {
            dao.insertAll(Arrays.asList(app("com.new", "New", 1), app("com.tv", "Again", 1)));
            fail("the second row repeats a primary key");
        } catch (Exception expected) {
        }
        assertEquals(1, dao.queryAll().size());
    }
}
