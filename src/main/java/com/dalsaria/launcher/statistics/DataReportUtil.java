/*
 * Builds usage reports as string maps, turns them into JSON with JsonUtils and hands them to
 * DataReportUploader. getInstance() returns one shared instance. Each public report method first
 * checks isDebugMode() and does nothing when it returns false; it returns true when either
 * debugMode or hasRefuseReport is set. init() starts a report sent once a minute, carrying a boot
 * id fixed at call time and the foreground state from getAppUserStatus(). reportLocalApp() sends
 * the third-party app list once, and reportAppAction() sends a single app event.
 */
package com.dalsaria.launcher.statistics;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.AppConfig;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 数据上报
 */
public class DataReportUtil {
    /**
     * Volatile so that the double-checked locking in getInstance() never hands another thread a
     * partly built object.
     */
    private static volatile DataReportUtil dataReportUtil;
    private boolean debugMode;
    private boolean hasRefuseReport;


    /**
     * @return 获取实例
     */
    public static DataReportUtil getInstance() {
        // The first check skips the class lock once the instance exists. The second check, inside
        // the lock, stops two racing threads from both constructing one.
        if (dataReportUtil == null) {
            synchronized (DataReportUtil.class) {
                if (dataReportUtil == null)
                    dataReportUtil = new DataReportUtil();
            }
        }
        return dataReportUtil;
    }

    /**
     * hasRefuseReport starts true, so reporting stays enabled until setHasRefuseReport(false) is
     * called while debugMode is also false.
     */
    public DataReportUtil() {
        debugMode = AppConfig.DEBUG;
        this.hasRefuseReport = true;
    }

    /**
     * 设置debug模式
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Gate for all reporting: true if either flag is set. For example, debugMode false with
     * hasRefuseReport true still gives true.
     */
    public boolean isDebugMode() {
        return this.debugMode || hasRefuseReport;
    }

    public void setHasRefuseReport(boolean hasRefuseReport) {
        this.hasRefuseReport = hasRefuseReport;
    }

    /**
     * 初始化的时候调用
     */
    public void init() {
        if (!isDebugMode()) {
            return;
        }
        //每分钟上报一次。前台进程是否有存活
        final String uuid = System.currentTimeMillis() + DeviceUtils.getUUID(Utils.getApp());  //开机id
        //定时查询
        Observable.interval(0, 1, TimeUnit.MINUTES)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(@NonNull Long aLong) throws Exception {
                        return getAppUserStatus();
                    }
                })
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String s) {
                        // Each tick builds a fresh map, where s is "1" or "2" from
                        // getAppUserStatus().
                        Map<String, String> map = new HashMap<>();
                        map.put(DataReportConstant.KEY_FUNCTION, "boot_detail");
                        map.put(DataReportConstant.KEY_MODEL, "desk_init");
                        map.put(DataReportConstant.BOOT.KEY_BOOT_ID, uuid);
                        map.put(DataReportConstant.BOOT.KEY_BOOT_ISPUASE, s);
                        DataReportUploader.getInstance().report("", JsonUtils.toJson(map), "desk_init");
                    }
                });
    }

    /**
     * @return 获取此刻用户的身份状态
     */
    private String getAppUserStatus() {
        // The foreground check runs only when the gate is open. With the gate closed this returns
        // "1".
        if (isDebugMode()) {
            // Both flags are read again on every tick, so a change made after init() shows up in
            // later reports. With the gate open, "1" means DBAppUtils sees the app in the
            // foreground, and "2" covers every other case.
            return DBAppUtils.isAppForeground() ? "1" : "2";
        }
        return "1";
    }

    /**
     * 本地应用列表
     */
    public void reportLocalApp() {
        if (!isDebugMode()) {
            return;
        }
        // There is no subscribeOn, so this just/map chain, including the app list query, runs
        // synchronously on the calling thread.
        Observable.just("")
                .map(s -> {
                    final List<AppUtils.AppEntry> appEntries = AppUtils.getAppEntries("THIRD_APP");
                    List<HashMap> list = new ArrayList<>();  //应用List
                    // Each entry becomes one map of package name, display name and version name.
                    // An empty app list gives an empty list, which is still reported.
                    for (AppUtils.AppEntry appEntry : appEntries) {
                        final HashMap hashMap = new HashMap();
                        hashMap.put(DataReportConstant.LOCAL_APP.KEY_PACKAGE_NAME, appEntry.getPackageName());
                        hashMap.put(DataReportConstant.LOCAL_APP.KEY_APP_NAME, appEntry.getName());
                        hashMap.put(DataReportConstant.LOCAL_APP.KEY_APP_VERSION, appEntry.getVersionName());
                        list.add(hashMap);
                    }
                    return list;
                })
                .subscribe(new CompatObserver<List<HashMap>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(List<HashMap> list) {
                        final HashMap map = new HashMap();
                        map.put(DataReportConstant.KEY_MODEL, DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
                        map.put(DataReportConstant.KEY_FUNCTION, DataReportConstant.LOCAL_APP.VALUE_LOCAL_APP_LIST);
                        // The whole list goes under KEY_APP_MD5_LIST as nested maps, so it is
                        // serialized as an array of objects.
                        map.put(DataReportConstant.LOCAL_APP.KEY_APP_MD5_LIST, list);
                        DataReportUploader.getInstance().report("", JsonUtils.toJson(map), DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    /**
     * 应用操作行为
     *
     * @param packageName 应用包名
     * @param appName     应用名称
     * @param md5         应用md
     * @param source      安装应用的方式
     * @param modelAction 操作类型
     */
    public void reportAppAction(String packageName, String appName, String md5, String source, String modelAction) {
        // There is no Rx chain here: the map is built and uploaded synchronously on the caller's
        // thread. modelAction is passed as the first report argument where the other methods pass
        // an empty string.
        if (!isDebugMode()) {
            return;
        }

        final HashMap map = new HashMap();
        map.put(DataReportConstant.KEY_MODEL, DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
        map.put(DataReportConstant.KEY_FUNCTION, DataReportConstant.APP_ACTION.VALUE_APP_ACTION);
        map.put(DataReportConstant.LOCAL_APP.KEY_PACKAGE_NAME, packageName);
        map.put(DataReportConstant.LOCAL_APP.KEY_APP_NAME, appName);
        map.put(DataReportConstant.LOCAL_APP.KEY_APP_MD5, md5);
        map.put(DataReportConstant.APP_ACTION.VALUE_APP_SOURCE, source);
        map.put(DataReportConstant.KEY_MODEL_ACTION, modelAction);
        DataReportUploader.getInstance().report(modelAction,
                JsonUtils.toJson(map), DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
    }

}
