/*
 * Keeps up to five launcher shortcut slots in a single IndexShortCut database row with id "001",
 * reached through an ORMLite DAO from OrmDBHelper. saveShortCutIndex stores a slot's value. When
 * that value names an installed package, it also stores the app's label and, on a background
 * thread, saves its icon through BitmapUtil. getShortCutIndex reads a slot back. For values that
 * look like package names, it synchronously gives the caller an AppInfo built from the stored
 * label and the saved icon file. Values that are all digits or shorter than two characters are
 * stored without any package lookup.
 */
package com.dalsaria.tvlauncher.cachedata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.dalsaria.ZMApplication;
import com.dalvino.downloader.cachedata.IndexShortCut;
import com.dalvino.downloader.db.OrmDBHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.regex.Pattern;

public class IndexShortDao {

    private OrmDBHelper mHelper;

    private IndexShortDao() {

    }

    /**
     * The context argument is not used. The single instance is created from ZMApplication on the
     * first call, and JVM class initialization makes that creation happen only once.
     */
    public static IndexShortDao getInstance(Context context) {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final IndexShortDao INSTANCE = new IndexShortDao(ZMApplication.getInstance());
    }

    private IndexShortDao(Context context) {
        mHelper = OrmDBHelper.getHelper(context);
        // Opens the database for writing at construction, so the helper creates it if needed
        // before any DAO call.
        mHelper.getWritableDatabase();
    }

    public void saveShortCutIndex(int index, String value) {
        try {
            Dao<IndexShortCut, String> dao = mHelper.getDao(IndexShortCut.class);
            // The row is created before use because dao.update only changes an existing row. A
            // fresh row starts with empty strings in every field.
            IndexShortCut indexShortCut = dao.queryForId("001");
            if (indexShortCut == null) {
                indexShortCut = new IndexShortCut("001", "", "", "", "", "");
                dao.create(indexShortCut);
            }
            String appName = "";
            // For example, "com.example.app" passes this test, while "12" and "" do not (isNumeric
            // treats the empty string as numeric), and neither does a one-character value.
            if (null != value && (!isNumeric(value)) && value.length() > 1) {
                final PackageInfo packageInfo = getPackageInfoByPackageName(ZMApplication.getInstance(), value);

                if (packageInfo != null) {
                    // If the package is not installed, appName stays "" and no icon is saved.
                    appName = "" + packageInfo.applicationInfo.loadLabel(ZMApplication.getInstance().getPackageManager());
                    // Loading and encoding the icon happens off the calling thread, so the icon
                    // file may not exist yet when this method returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtil.saveIndexIcon(index, packageInfo.applicationInfo.loadIcon(ZMApplication.getInstance().getPackageManager()), ZMApplication.getInstance());
                        }
                    }).start();

                }
            }


            // An index outside 1–5 changes no field, but the row is still updated unchanged.
            switch (index) {
                case 1:
                    indexShortCut.shortCut1 = value;
                    indexShortCut.appName1 = appName;
                    break;
                case 2:
                    indexShortCut.shortCut2 = value;
                    indexShortCut.appName2 = appName;
                    break;
                case 3:
                    indexShortCut.shortCut3 = value;
                    indexShortCut.appName3 = appName;
                    break;
                case 4:
                    indexShortCut.shortCut4 = value;
                    indexShortCut.appName4 = appName;
                    break;
                case 5:
                    indexShortCut.shortCut5 = value;
                    indexShortCut.appName5 = appName;
                    break;
            }
            dao.update(indexShortCut);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the row does not exist yet or the query throws.
     */
    public IndexShortCut getIndexShortCut() {
        Dao<IndexShortCut, String> dao = null;
        try {
            dao = mHelper.getDao(IndexShortCut.class);

            return dao.queryForId("001");

        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Returns "" when the row is missing or the index is outside 1–5. Any callback runs before the
     * method returns.
     */
    public String getShortCutIndex(int index, GetAppInfoCallBack appInfoCallBack) {
        String shotcut = "";
        Dao<IndexShortCut, String> dao;
        try {
            String appName = "";
            dao = mHelper.getDao(IndexShortCut.class);
            IndexShortCut indexShortCut = dao.queryForId("001");
            if (indexShortCut != null) {
                switch (index) {
                    case 1:
                        shotcut = indexShortCut.shortCut1;
                        appName = indexShortCut.appName1;
                        break;
                    case 2:
                        shotcut = indexShortCut.shortCut2;
                        appName = indexShortCut.appName2;
                        break;
                    case 3:
                        shotcut = indexShortCut.shortCut3;
                        appName = indexShortCut.appName3;
                        break;
                    case 4:
                        shotcut = indexShortCut.shortCut4;
                        appName = indexShortCut.appName4;
                        break;
                    case 5:
                        shotcut = indexShortCut.shortCut5;
                        appName = indexShortCut.appName5;
                        break;
                }

                // Uses the same test as saveShortCutIndex, so the callback fires only for slots
                // where a package lookup was attempted. The icon is null if its file was never
                // written.
                if (appInfoCallBack != null && null != shotcut && (!isNumeric(shotcut)) && shotcut.length() > 1) {
                    appInfoCallBack.getAppInfo(new AppInfo(appName, BitmapUtil.getIndexIcon(ZMApplication.getInstance(), index), shotcut));
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return shotcut;

    }


    /**
     * A non-static inner class, so each AppInfo holds a reference to its IndexShortDao.
     */
    public class AppInfo {
        public String name;
        public Drawable icon;
        public String packageName;

        public AppInfo(String name, Drawable icon, String packageName) {
            this.name = name;
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    public interface GetAppInfoCallBack {
        void getAppInfo(AppInfo appInfo);
    }

    public boolean isNumeric(String str) {
        // matches() requires the whole string to be digits, and "*" also accepts zero characters,
        // so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Returns null when no package with that name is installed, after logging the error.
     */
    private PackageInfo getPackageInfoByPackageName(Context context, String pckName) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(pckName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
