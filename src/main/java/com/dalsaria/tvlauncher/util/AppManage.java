/*
 * Scans installed packages through PackageManager and turns each launchable one into a map of
 * requested properties, which are either returned at once or delivered later with storage sizes.
 * doPackageInfoSearch runs the scan, sorts each package into user or system and passes the ones it
 * keeps to a listener. getAppCommons gathers those maps into a list synchronously.
 * getAppCommonsListeren instead queues them in mPackMap, asks for size stats through a hidden API,
 * and lets PkgSizeObserver move finished maps into mAppList. Both collections are shared instance
 * state guarded by the AppManage monitor, and static helpers look up single packages and version
 * names.
 */
package com.dalsaria.tvlauncher.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppManage {
    /**
     * Lazily created shared instance; it is volatile so that the double-checked read in
     * getInstance sees a fully built object.
     */
    private static volatile AppManage instance = null;
    public static final String APP_PROPERTY_UID = "uid";
    public static final String APP_PROPERTY_SIZE = "Size";
    public static final String APP_PROPERTY_PACKAGENAME = "PackageName";
    public static final String APP_PROPERTY_LABEL = "loadLabel";
    public static final String APP_PROPERTY_VERSIONCODE = "VersionCode";
    public static final String APP_PROPERTY_VERSIONNAME = "VersionName";
    public static final String APP_PROPERTY_IS_SYSTEM = "isSystem";
    public static final String APP_PROPERTY_ICON = "loadIcon";
    /**
     * Packages still waiting for their size stats, keyed by package name. getAppCommonsListeren
     * fills it and PkgSizeObserver empties it; once it is empty, every requested size has arrived.
     */
    private HashMap<String, HashMap<String, Object>> mPackMap ;
    /**
     * Finished property maps for the async path. The listener receives this very list object, and
     * the next getAppCommonsListeren call clears it.
     */
    private ArrayList<HashMap<String, Object>> mAppList ;
    private OnGetAppListener mGetAppListener;
    private boolean noApp;

    public HashSet<String> getmDefaultFilters() {
        return mDefaultFilters;
    }

    public void setmDefaultFilters(HashSet<String> mDefaultFilters) {
        this.mDefaultFilters = mDefaultFilters;
    }

    /**
     * Package names that doPackageInfoSearch skips when the caller passes null filters; a
     * caller-supplied set replaces this set rather than adding to it.
     */
    private HashSet<String> mDefaultFilters ;

    public AppManage() {
        mPackMap = new HashMap<String, HashMap<String, Object>>();
        mAppList = new ArrayList<HashMap<String, Object>>();
        mDefaultFilters = new HashSet<String>();
        mDefaultFilters.add("com.dalvino");
        mDefaultFilters.add("com.android.letv.browser");
    }

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static AppManage getInstance() {
        if (instance == null) {
            synchronized (AppManage.class) {
                if (instance == null) {
                    instance = new AppManage();
                }
            }
        }
        return instance;
    }

    public boolean isNoApp() {
        return noApp;
    }

    public interface OnFindPackageInfolistener {
        void onFindPckInfo(PackageInfo tempPckInfo, boolean flag);

        void onStart();

        void onEnd();
    }

    public interface OnGetAppListener {
        void onFinishGetApp(ArrayList<HashMap<String, Object>> list);
    }

    /**
     * Same as getApp(context, false), so with uninstanllScr false every package with a launcher
     * entry passes the flag test; maps hold icon, label, package name, version code and version
     * name, with user apps first.
     */
    public List getApp(final Context context) {
        return getApp(context,false);
    }

    public List getApp(final Context context,boolean uninstanllScr){
        Set<String> propertys = new HashSet<String>();
        propertys.add(APP_PROPERTY_ICON);
        propertys.add(APP_PROPERTY_LABEL);
        propertys.add(APP_PROPERTY_PACKAGENAME);
        propertys.add(APP_PROPERTY_VERSIONCODE);
        propertys.add(APP_PROPERTY_VERSIONNAME);
        return getAppCommons(context, uninstanllScr, true, propertys, null,-1);
    }

    /**
     * Like getApp, but it skips icon loading and returns label, package name, version code and the
     * isSystem flag.
     */
    public List getApp2(final Context context, boolean uninstanllScr) {

        Set<String> propertys = new HashSet<String>();
        propertys.add(APP_PROPERTY_LABEL);
        propertys.add(APP_PROPERTY_PACKAGENAME);
        propertys.add(APP_PROPERTY_VERSIONCODE);
        propertys.add(APP_PROPERTY_IS_SYSTEM);

        return getAppCommons(context, uninstanllScr, true, propertys, null,-1);
    }

    /**
     * Builds a property map for the async path and returns nothing; the map survives only if it is
     * registered in mPackMap. That happens only when both package name and size are requested and
     * the package isn't already pending. The map goes in before the label, version and icon are
     * added, but because mPackMap holds the same object, those later entries still appear in it.
     * Size is left for PkgSizeObserver to fill.
     */
    private void fetchDataMap(Context context,PackageInfo tempPckInfo, Set<String> propertys) {
        HashMap<String, Object> map = new HashMap<>();
        if (propertys.contains(APP_PROPERTY_UID)) {
            map.put(APP_PROPERTY_UID, tempPckInfo.applicationInfo.uid);
        }
        if (propertys.contains(APP_PROPERTY_PACKAGENAME)) {
            String PackageName = tempPckInfo.packageName;
            map.put(APP_PROPERTY_PACKAGENAME, PackageName);
            if (!mPackMap.containsKey(PackageName) && propertys.contains(APP_PROPERTY_SIZE)) {
                mPackMap.put(PackageName, map);
            }
        }

        if (propertys.contains(APP_PROPERTY_LABEL)) {
            String loadLabel = tempPckInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            map.put(APP_PROPERTY_LABEL, loadLabel);
        }

        if (propertys.contains(APP_PROPERTY_VERSIONCODE)) {
            map.put(APP_PROPERTY_VERSIONCODE, tempPckInfo.versionCode);
        }
        if (propertys.contains(APP_PROPERTY_VERSIONNAME)) {
            String VersionName = tempPckInfo.versionName;
            map.put(APP_PROPERTY_VERSIONNAME, VersionName);
        }

        if (propertys.contains(APP_PROPERTY_ICON)) {
            Drawable loadIcon = tempPckInfo.applicationInfo.loadIcon(context.getPackageManager());
            map.put(APP_PROPERTY_ICON, loadIcon);
        }
    }

    /**
     * Builds and returns the map for the synchronous path; each entry appears only if its key is
     * in propertys, so an empty set yields an empty map.
     */
    @SuppressLint("NewApi")
    private HashMap<String, Object> fetchDataMap(final Context context, PackageInfo tempPckInfo, boolean isSystemApp, Set<String> propertys) {
        HashMap<String, Object> map = new HashMap<>();
        if (propertys.contains(APP_PROPERTY_UID)) {
            map.put(APP_PROPERTY_UID, tempPckInfo.applicationInfo.uid);
        }
        if (propertys.contains(APP_PROPERTY_PACKAGENAME)) {
            String PackageName = tempPckInfo.packageName;
            map.put(APP_PROPERTY_PACKAGENAME, PackageName);
        }
        if (propertys.contains(APP_PROPERTY_LABEL)) {
            String loadLabel = tempPckInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            map.put(APP_PROPERTY_LABEL, loadLabel);
        }

        if (propertys.contains(APP_PROPERTY_VERSIONCODE)) {
            map.put(APP_PROPERTY_VERSIONCODE, tempPckInfo.versionCode);
        }
        if (propertys.contains(APP_PROPERTY_VERSIONNAME)) {
            String VersionName = tempPckInfo.versionName;
            map.put(APP_PROPERTY_VERSIONNAME, VersionName);
        }
        if (propertys.contains(APP_PROPERTY_IS_SYSTEM)) {
            map.put(APP_PROPERTY_IS_SYSTEM, isSystemApp);
        }
        if (propertys.contains(APP_PROPERTY_ICON)) {
            Drawable loadIcon = tempPckInfo.applicationInfo.loadIcon(context.getPackageManager());
            map.put(APP_PROPERTY_ICON, loadIcon);
        }
        if (propertys.contains(APP_PROPERTY_SIZE)) {
            // Size here is the byte length of the APK at publicSourceDir, narrowed from long to an
            // Integer, so it is exact only below 2^31 bytes. File.length gives 0 for a missing
            // file, and the async path stores a Long instead.
            String dir = tempPckInfo.applicationInfo.publicSourceDir;
            map.put(APP_PROPERTY_SIZE, (int) new File(dir).length());
        }
        return map;
    }

    /**
     * getPackageSizeInfo is hidden API, so it is reached by reflection. Results arrive later in
     * PkgSizeObserver. On any exception the package is reported with empty stats.
     */
    public void getpkginfo(String pkg) {
        // 得到PackageManager对象
        PackageManager pm = ZMApplication.getInstance().getPackageManager();
        try {
            // 通过反射机制获得该隐藏的方法
            Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // 调用该方法，并且传入相应的参数
            getPackageSizeInfo.invoke(pm, pkg, new PkgSizeObserver());

        } catch (Exception e) {
            // A fresh PackageStats has every size at zero, so the package gets size 0 but is still
            // removed from mPackMap and can complete the list. This runs synchronously inside the
            // caller's lock.
            new PkgSizeObserver().onGetStatsCompleted(new PackageStats(pkg), false);
        }
    }

    class PkgSizeObserver extends IPackageStatsObserver.Stub {
        /***
         * 回调函数，
         *
         * @param pStats,封装了应用程序的数据
         * @param succeeded,代表回调成功
         */
        @Override
        public void onGetStatsCompleted(final PackageStats pStats,
                                        boolean succeeded) {
            // This locks the same monitor as the synchronized getAppCommonsListeren, so a callback
            // can't touch mPackMap or mAppList while a new scan resets them. The succeeded flag is
            // not read.
            synchronized (AppManage.this) {
                if (mPackMap.containsKey(pStats.packageName)) {
                    HashMap<String, Object> map = mPackMap.get(pStats.packageName);
                    if (map != null) {
                        // Total is code plus data plus cache bytes; for example, 4,000,000 +
                        // 1,000,000 + 500,000 gives 5,500,000, stored as a Long.
                        long size = pStats.codeSize + pStats.dataSize + pStats.cacheSize;
                        map.put(APP_PROPERTY_SIZE, size);
                        // contains compares maps by content, so a map equal to one already listed
                        // is not added twice.
                        if(!mAppList.contains(map)) {
                            mAppList.add(map);
                        }
                        mPackMap.remove(pStats.packageName);
                        // Only the callback that empties mPackMap delivers the result; if any
                        // requested package never reports back, the listener is never called.
                        if (mPackMap.isEmpty() && mGetAppListener != null && mAppList.size() > 0) {
                            // Sorts largest first, so sizes 10, 30 and 20 come out as 30, 20, 10.
                            Collections.sort(mAppList, new Comparator<HashMap>() {
                                @Override
                                public int compare(HashMap lhs, HashMap rhs) {
                                    return ((Long) rhs.get(APP_PROPERTY_SIZE)).compareTo((Long) lhs.get(APP_PROPERTY_SIZE));
                                }
                            });
                            mGetAppListener.onFinishGetApp(mAppList);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param context
     * @param uninstanllScr   为true时不返回未更新过的系统应用
     * @param isReturnAllApps 返回所有的应用
     * @param filters         过滤的app的包名
     * @return
     */
    public ArrayList<HashMap<String, Object>> getAppCommons(final Context context, boolean uninstanllScr, final boolean isReturnAllApps, final Set<String> propertys, Set<String> filters,final int pageageFlag) {
        // The scan runs synchronously and a new list is returned, with non-system maps ahead of
        // system ones; the onStart and onEnd hooks do nothing here.
        final ArrayList<HashMap<String, Object>> listmanageall;
        final ArrayList<HashMap<String, Object>> user, sys;

        listmanageall = new ArrayList<>();
        user = new ArrayList<>();
        sys = new ArrayList<>();
        doPackageInfoSearch(context, uninstanllScr, new OnFindPackageInfolistener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFindPckInfo(PackageInfo tempPckInfo, boolean isSystemApp) {
                // This reduces to isReturnAllApps || !isSystemApp, so when all apps aren't wanted,
                // system apps are dropped before any icon or label is loaded.
                if (isReturnAllApps || (!isReturnAllApps && !isSystemApp)) {
                    HashMap<String, Object> map = fetchDataMap(context, tempPckInfo, isSystemApp, propertys);
                    if (!isSystemApp) {
                        user.add(map);
                    } else {
                        sys.add(map);
                    }
                }

            }

            @Override
            public void onEnd() {

            }
        },filters,pageageFlag);

        listmanageall.addAll(user);
        // sys stays empty when isReturnAllApps is false, because no system maps were built.
        if (isReturnAllApps)
            listmanageall.addAll(sys);
        return listmanageall;
    }

    /**
     * Resets the shared state, registers each accepted package in mPackMap, requests its size, and
     * reports the size-sorted mAppList through appListener. propertys must contain package name
     * and size; otherwise nothing is registered and the listener gets an empty list at once.
     */
    public synchronized void getAppCommonsListeren(final Context context, boolean uninstanllScr, final boolean isReturnAllApps, final Set<String> propertys, Set<String> filters,final int pageageFlag, final OnGetAppListener appListener) {
        mGetAppListener = appListener;
        mPackMap.clear();
        if (mAppList != null)
            mAppList.clear();
        doPackageInfoSearch(context, uninstanllScr, new OnFindPackageInfolistener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFindPckInfo(PackageInfo tempPckInfo, boolean isSystemApp) {
                if (isReturnAllApps || (!isReturnAllApps && !isSystemApp)) {
                    fetchDataMap(context, tempPckInfo, propertys);
                }
            }

            @Override
            public void onEnd() {
                if (mPackMap != null && !mPackMap.isEmpty()) {
                    // Iterates over a clone's keys because the observer removes entries from
                    // mPackMap, and on failure getpkginfo does that synchronously inside this
                    // loop. Walking the live key set would then throw
                    // ConcurrentModificationException.
                    Set<String> packageNames = ((HashMap<String, HashMap<String, Object>>) mPackMap.clone()).keySet();
                    for (String packageName : packageNames) {
                        getpkginfo(packageName);
                    }
                } else {
                    // With nothing pending, the listener is told at once; mAppList was cleared at
                    // the start and only the observer adds to it, so the list is empty.
                    if (mGetAppListener != null) {
                        mGetAppListener.onFinishGetApp(mAppList);
                    }
                }
            }
        },filters,pageageFlag);
    }

    // pageageFlag 为 -1 时使用默认的 PackageManager.GET_UNINSTALLED_PACKAGES
    public void doPackageInfoSearch(Context context, boolean uninstanllScr, OnFindPackageInfolistener callBack, Set<String> filters,final int pageageFlag) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(pageageFlag==-1?PackageManager.GET_UNINSTALLED_PACKAGES:pageageFlag);
        boolean isUserApp;
        // flag means the package is considered; isUserApp means it is a plain non-system app.
        for (PackageInfo tempPckInfo : packageInfos) {
            boolean flag = false;
            // isUserApp is declared outside the loop, so it must be reset for each package.
            isUserApp = false;
            // An updated system app is taken in either mode and reported as a system app, because
            // isUserApp stays false for it.
            ApplicationInfo appInfo = tempPckInfo.applicationInfo;
            /* 更新过的系统应用总是保留，
             * uninstanllScr 为 false 时其余系统应用也保留
             * */
            if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) { //更新过的系统应用
                flag = true;
            } else if (uninstanllScr) {
                // With uninstanllScr true, only non-system apps join the updated system apps, and
                // plain system apps are skipped.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  //非系统应用.
                    flag = true;
                    isUserApp = true;
                }
            } else {
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  ////非系统应用
                    flag = true;
                    isUserApp = true;
                } else       // 系统应用
                if ((tempPckInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    // This branch runs only when FLAG_SYSTEM is set, so the test always passes and
                    // every package is considered when uninstanllScr is false.
                    flag = true;
                }
            }

            if (flag) {
                String tempPackageName = tempPckInfo.packageName;
                // A name is dropped if it contains com.android. anywhere, equals android, or is in
                // filters (mDefaultFilters when filters is null). com.android.letv.browser passes
                // regardless, even though mDefaultFilters lists it. For example, com.example.tv
                // passes and com.android.settings fails.
                if ((tempPackageName.indexOf("com.android.") < 0 && !tempPackageName.equals("android") && (filters == null ? !mDefaultFilters.contains(tempPackageName) : !filters.contains(tempPackageName))) || tempPackageName.equals("com.android.letv.browser")) {
                    // Only packages with an activity resolving MAIN plus LAUNCHER are reported, so
                    // packages with no launcher entry are skipped.
                    Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    resolveIntent.setPackage(tempPackageName);
                    ResolveInfo r = context
                            .getPackageManager().resolveActivity(resolveIntent, PackageManager.GET_INTENT_FILTERS);
                    if (r != null) {
                        if (callBack != null) {
                            // The second argument is isSystemApp, so it is the inverse of isUserApp.
                            callBack.onFindPckInfo(tempPckInfo, !isUserApp);
                        }
                    }
                }
            }
        }
        // onEnd runs once after the loop even when nothing was reported; onStart is never called
        // here.
        if (callBack != null) {
            callBack.onEnd();
        }
    }

    /**
     * Returns maps holding only the package name for each non-system or updated system app except
     * com.dalvino. There is no launcher check or com.android. test here, and it returns null when
     * PackageUtil throws.
     */
    public List getAppPN(Context context) {
        List listmanagepn = new ArrayList();
        List<PackageInfo> installedPackages;
        try {
            installedPackages = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        } catch (Exception e) {
            //没有找到应用
            return null;
        }
        List<PackageInfo> packageInfos = installedPackages;
        List<PackageInfo> userPackageInfos = new ArrayList<PackageInfo>();
        /**
         * 得到所有非系统级应用及更新过的系统应用
         */
        for (PackageInfo packageInfo : packageInfos) {
            boolean flag = false;
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            //更新过的系统应用
            if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                flag = true;
            } else {
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)//非系统应用
                {
                    flag = true;
                }
            }
            if (flag) {
                userPackageInfos.add(packageInfo);
            }
        }

        for (int i = 0; i < userPackageInfos.size(); i++) {
            Map map = new HashMap();
            String PackageName = userPackageInfos.get(i).packageName;
            if ("com.dalvino".equals(PackageName)) continue;   // 过滤db 应用商店
            map.put(APP_PROPERTY_PACKAGENAME, PackageName);

            listmanagepn.add(map);
        }
        return listmanagepn;
    }

    /**
     * True when PackageManager knows the package; a null, empty or unknown name gives false, since
     * any exception is swallowed.
     */
    public static boolean checkAPP(String packageName) {
        boolean result = false;
        if (packageName == null || "".equals(packageName))
            return result;
        try {
            ZMApplication.getInstance().getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True only when the package is installed and its versionName equals versonName exactly; a
     * missing package or a null versionName throws inside the try and yields false.
     */
    public static boolean checkAPP(String packageName, String versonName) {
        boolean result = false;

        try {
            PackageInfo info = ZMApplication.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            String versionName = info.versionName;
            if (versionName.equals(versonName)) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns the ApplicationInfo, or null for a null, empty or unknown package name.
     */
    public static ApplicationInfo getAPP(String packageName) {
        ApplicationInfo info = null;
        if (packageName == null || "".equals(packageName))
            return info;
        try {
            info = ZMApplication.getInstance().getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);

        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Same lookup, but it returns the PackageInfo, or null for a null, empty or unknown name.
     */
    public static PackageInfo getAPPInfo(String packageName) {
        PackageInfo info = null;
        if (packageName == null || "".equals(packageName))
            return info;
        try {
            info = ZMApplication.getInstance().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);

        } catch (Exception e) {
        }
        return info;
    }

    public static String getAppVersionName(String packaname) {
        return getAppVersionName(ZMApplication.getInstance(), packaname);
    }

    /**
     * Returns an empty string for a null or empty name or a missing package; otherwise it returns
     * the package's versionName, which can itself be null. Only NameNotFoundException is caught,
     * so other runtime errors propagate.
     */
    public static String getAppVersionName(Context context, String packaname) {
        String name = "";
        if (!TextUtils.isEmpty(packaname)) { // 包名非空

            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packaname,
                        PackageManager.GET_META_DATA);

                name = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return name;
    }
}
