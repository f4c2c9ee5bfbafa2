/*
 * Static helpers that drive automatic Wi-Fi reconnection and the related location and settings
 * checks. autoConnect first checks several gates: a WifiManager, no current connection, the saved
 * Wi-Fi toggle, Wi-Fi enabled, a stored last SSID or at least one configured network, location
 * services and location permission. It then starts a scan, and each result goes through
 * buildWifiInfo, then findMatchingWifi, then connectToWifi. Matching prefers the network recorded
 * in preferences by saveWifiInfo (type 1) and otherwise uses system-configured networks (type 2).
 * The shared static connectCallback handles the outcome. logAndToast logs every status line and
 * toasts it only when AppConfig.DISABLED_FLAG is set.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.util.wifimanager.WifiManagerHelper;
import com.dalsaria.launcher.util.wifimanager.wifiScan.ScanResultsListener;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.activityresult.ActivityResultRequester;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.AppConfig;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc2;
import com.dalsaria.xlog.XLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WifiConnectHelper {
    public static final String TAG = WifiConnectHelper.class.getName();

    /**
     * Shared by every automatic connection, with connectState being the result that connectToWifi
     * reports. On success it turns the saved Wi-Fi toggle on. On failure it disconnects and
     * forgets the scanned network, and for type 1 entries it also writes the entry through
     * saveWifiInfo. wifiInformation must be non-null, with a scanResult.
     */
    private static XFunc2<Boolean, WifiInfo> connectCallback = new XFunc2<Boolean, WifiInfo>() {
        @Override
        public void call(Boolean connectState, WifiInfo wifiInformation) {
            logAndToast("连接结果" + connectState);
            if (connectState) {
                ZMApplication.instance.getComponent().getSettingInteractor().setWifiToggle(true);
                AppCacheCleaner.show("网络已连接");

            } else {
                //连接失败
                WifiManagerHelper.getInstance(ZMApplication.instance).disconnect();
                WifiManagerHelper.getInstance(ZMApplication.instance).forgetNetwork(wifiInformation.scanResult);

                if (wifiInformation.type == 1) {
                    saveWifiInfo(wifiInformation);
                }
            }
        }
    };


    /**
     * Both outcomes go through one callback: true when the location permission group is granted,
     * false when it is denied.
     */
    public static void requestLocationPermission(Context context, final XFunc1<Boolean> callback) {
        PermissionHelper.requestPermissionsWithDenied(context,
                () -> callback.call(true),
                () -> callback.call(false),
                new String[]{Manifest.permission_group.LOCATION});
    }

    /**
     * 自动连接
     */
    public static void autoConnect() throws Exception {
        Context application = Utils.getContext();
        WifiManager wifiManager =
                (WifiManager) ZMApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            logAndToast("WifiManager 为空");
            return;
        }

        // canAutoConnect returns false when NetworkUtils reports any connection or the saved Wi-Fi
        // toggle is off, so an existing link of any type also stops auto-connect.
        if (!canAutoConnect(application)) {
            return;
        }

        if (!WifiManagerHelper.getInstance(application.getApplicationContext()).isWifiEnabled()) {
            logAndToast("wifi wifiManager 没有开启");
            return;
        }

        //判断有没有保存过wifi
        final String lastWifiName = ZMApplication.instance.getComponent().getPreferenceInteractor().getObject("dalsariaLastWifi", String.class);

        final String lastWifiBSSID = ZMApplication.instance.getComponent().getPreferenceInteractor().getObject("dalsariaLastWifiBSSID", String.class);

        //如果没有保存过wifi
        if (TextUtils.isEmpty(lastWifiName)) {
            logAndToast("wifi  没有保存wifi SSID");
            //如果连接过wifi
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks == null || configuredNetworks.size() == 0) {
                logAndToast("WifiConfiguration 为空");
                return;
            }
        }

        //判断位置是否可用
        if (!PermissionUtils.isLocationEnabled(application.getApplicationContext())) {
            logAndToast("网络连接失败!");
            return;
        }

        // A denied permission ends silently, with no toast and no scan. The scan listener compares
        // against lastWifiName and lastWifiBSSID as they were read before the scan began.
        requestLocationPermission(application, new XFunc1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    logAndToast("开始 自动连接");
                    //有位置权限，做后面的处理
                    WifiManagerHelper.getInstance(ZMApplication.instance)
                            .setScanListener(new ScanResultsListener() {
                                @Override
                                public void onScanResults(@NonNull List<ScanResult> scanResults) {
                                    if (scanResults.size() == 0) {
                                        logAndToast("wifi 扫描为空");
                                        return;
                                    }

                                    // Configured networks are re-read at scan time and keyed by
                                    // BSSID. Configurations that share a BSSID keep only the last
                                    // one, and all configurations with a null BSSID collapse onto
                                    // the null key.
                                    List<WifiConfiguration> configuredNetworks = WifiManagerHelper.getInstance(Utils.getContext()).getWifiManager().getConfiguredNetworks();

                                    LinkedHashMap<String, WifiConfiguration> previousMap = new LinkedHashMap<String, WifiConfiguration>();
                                    for (WifiConfiguration configuredNetwork : configuredNetworks) {
                                        previousMap.put(configuredNetwork.BSSID, configuredNetwork);
                                    }
                                    List<WifiInfo> wifiInfoList = new ArrayList<>();
                                    // Each scan result becomes one WifiInfo in scan order, which
                                    // is also the order findMatchingWifi checks them in.
                                    for (ScanResult scanResult : scanResults) {
                                        WifiInfo wifiInfo = buildWifiInfo(scanResult, previousMap);
                                        wifiInfoList.add(wifiInfo);
                                    }

                                    connectLastWifi(wifiInfoList, lastWifiName, lastWifiBSSID);

                                }
                            })
                            .start();
                }


            }
        });
    }


    /**
     * 连接到之前保存的wifi
     */
    private static void connectLastWifi(List<WifiInfo> wifiInfoList, String lastWifiName, String lastWifiBSSID) {
        // The list is never empty here because empty scans return earlier, so the callback always
        // receives a found WifiInfo.
        findMatchingWifi(wifiInfoList, lastWifiName, lastWifiBSSID,
                new XFunc1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo wifiInfo) {
                        connectToWifi(wifiInfo, connectCallback);
                    }
                });
    }


    /**
     * 从扫描结果中找到之前保存过或预设过的 wifi
     */
    static void findMatchingWifi(List<WifiInfo> wifiInfoList, String lastWifiName,
                                 String lastWifiBSSID, XFunc1<WifiInfo> connectCallback) {
        // An empty list is the only case that calls back with null. Every no-match case below
        // returns without calling the callback.
        if (wifiInfoList.size() == 0) {
            if (connectCallback != null) {
                connectCallback.call(null);
            }
            return;
        }

        //1,先找保存过ssid的wifi发起连接
        if (!TextUtils.isEmpty(lastWifiName)) {
            logAndToast("根据密码连接");

            for (int i = 0; i < wifiInfoList.size(); i++) {
                WifiInfo wifiInfo = wifiInfoList.get(i);

                //BSSID 一个 《-》SSID有多个
                //没有保存 BSSID 时比较 SSID
                if (TextUtils.isEmpty(lastWifiBSSID)) {
                    if (TextUtils.equals(lastWifiName, wifiInfo.SSID)) {
                        wifiInfo.type = 1;
                        if (connectCallback != null) {
                            connectCallback.call(wifiInfo);
                        }
                        return;
                    }
                } else {
                    //保存了 BSSID，比较 BSSID
                    if (TextUtils.equals(lastWifiBSSID, wifiInfo.BSSID)) {
                        wifiInfo.type = 1;
                        if (connectCallback != null) {
                            connectCallback.call(wifiInfo);
                        }
                        return;
                    }
                }
            }

            return;
        }

        //2，找预设过wifi的，然后发起连接
        WifiManager wifiManager =
                (WifiManager) ZMApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }

        //预设wifi列表
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        if (configuredNetworks == null || configuredNetworks.size() == 0) {
            logAndToast("根据配置 为空");
            return;
        }


        //want build a map<SSID,WifiInfo> and map<BSSID,WifiInfo>

        LinkedHashMap<String, WifiInfo> wifiInfoSSIDBSSIDMap = new LinkedHashMap<>();

        // SSIDs and BSSIDs share one map so a single containsKey works for either. Entries missing
        // either value are left out. When two access points share an SSID, the later one owns the
        // SSID key.
        for (int i = 0; i < wifiInfoList.size(); i++) {
            String ssid = wifiInfoList.get(i).SSID;
            String bssid = wifiInfoList.get(i).BSSID;
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                wifiInfoSSIDBSSIDMap.put(ssid, wifiInfoList.get(i));
                wifiInfoSSIDBSSIDMap.put(bssid, wifiInfoList.get(i));
            }
        }

        //如果这个map是空的，提前返回
        if (wifiInfoSSIDBSSIDMap.size() == 0) {
            return;
        }


        //预设wifi配置，遍历找一个符合条件的
        for (int i = 0; i < configuredNetworks.size(); i++) {
            String configSSID = configuredNetworks.get(i).SSID;
            // Configured SSIDs can be wrapped in double quotes while scan SSIDs are not, so the
            // quotes are stripped before lookup; for example "\"Office\"" becomes "Office". The
            // length check stops a lone quote character from producing substring(1, 0), which
            // would throw.
            if (configSSID != null && configSSID.length() > 1 && configSSID.startsWith("\"") && configSSID.endsWith("\"")) {
                configSSID = configSSID.substring(1, configSSID.length() - 1);
            }
            String configBSSID = configuredNetworks.get(i).BSSID;
            boolean containSSID = wifiInfoSSIDBSSIDMap.containsKey(configSSID);
            // A configuration without a BSSID accepts any scanned access point with that SSID. One
            // with a BSSID also needs that BSSID among the scan results, though the SSID and BSSID
            // are looked up separately, not as a pair.
            boolean containBSSID = TextUtils.isEmpty(configBSSID) || wifiInfoSSIDBSSIDMap.containsKey(configBSSID);

            //SSID 符合且 BSSID（若有）符合就开始连接
            if (containSSID && containBSSID) {
                // The BSSID key is used when present so the exact access point is chosen;
                // otherwise the SSID key gives the last scanned access point with that name.
                // Configured networks are tried in list order, and the first acceptable one wins.
                WifiInfo wifiInfo = wifiInfoSSIDBSSIDMap.get(TextUtils.isEmpty(configBSSID) ? configSSID : configBSSID);
                wifiInfo.type = 2;
                logAndToast("根据配置连接" + wifiInfo.SSID);
                if (connectCallback != null) {
                    connectCallback.call(wifiInfo);
                }
                return;
            }
        }

    }

    /**
     * 连接到某个 wifi 上
     */
    static void connectToWifi(WifiInfo wifiInfo, final XFunc2<Boolean, WifiInfo> connectCallback) {
        // Connects through WifiManagerHelper by SSID, BSSID and password, with a 15000 ms timeout
        // passed to the helper. The callback receives the same WifiInfo so a failure can be undone
        // on that network.
        logAndToast("开始连接" + wifiInfo.SSID);
        WifiManagerHelper.getInstance(ZMApplication.instance)
                .connect(wifiInfo.SSID, wifiInfo.BSSID, wifiInfo.password)
                .timeout(15000L)
                .onResult(isSuccess -> {
                    if (connectCallback != null) {
                        connectCallback.call(isSuccess, wifiInfo);
                    }
                }).start();

    }

    /**
     * 创建wifi信息
     */
    static WifiInfo buildWifiInfo(ScanResult scanResult
            , LinkedHashMap<String, WifiConfiguration> previousPassWordWifiMap) {

        // Copies the display fields from the scan result and then classifies the network. It gets
        // type 1 and the stored password when preferences hold one under the SSID, and type 2 when
        // a configured network has the same BSSID. Otherwise type and isSaved keep WifiInfo's
        // defaults.
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.scanResult = scanResult;
        wifiInfo.capabilities = scanResult.capabilities;
        wifiInfo.level = scanResult.level;
        wifiInfo.SSID = scanResult.SSID;
        wifiInfo.BSSID = scanResult.BSSID;

        //加密不一定是密码，可能是 EAP 认证方式
        //判断加密方式
        String capabilities = scanResult.capabilities;

        // Only PSK capabilities count as encrypted; "[WPA2-PSK-CCMP]" sets isEncrypted, while
        // "[WPA2-EAP-CCMP]" or "[WEP]" leave it false. saveWifiInfo's password check depends on
        // this flag.
        if (capabilities.toUpperCase().contains("WPA-PSK") || capabilities.toUpperCase().contains("WPA2-PSK")) {
            wifiInfo.isEncrypted = true;
        }


        //判断之前有没有保存过密码
        String preInputPassWord = ZMApplication.instance.getComponent().getPreferenceInteractor().getObject(scanResult.SSID, String.class);

        // saveWifiInfo keys the password by SSID alone, so networks with the same name share one
        // entry. Because of the early return, a stored password wins over a matching
        // configuration.
        if (!TextUtils.isEmpty(preInputPassWord)) {
            wifiInfo.password = preInputPassWord;
            wifiInfo.isSaved = true;
            wifiInfo.type = 1;
            return wifiInfo;
        }

        //判断保存配置记录密码
        if (previousPassWordWifiMap != null) {
            if (previousPassWordWifiMap.containsKey(scanResult.BSSID)) {
                wifiInfo.type = 2;
                wifiInfo.isSaved = true;
            }
        }

        return wifiInfo;
    }

    /**
     * 保存好 wifi 信息（name 密码）,用于下次进行自动连接
     */
    static void saveWifiInfo(WifiInfo wifiInfo) {
        // Skips null entries, entries with no SSID and PSK networks with no password. Unencrypted
        // entries are saved even when the password is empty.
        if (wifiInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(wifiInfo.SSID)) {
            return;
        }

        if (wifiInfo.isEncrypted && TextUtils.isEmpty(wifiInfo.password)) {
            return;
        }

        PreferenceInteractor preferenceInteractor = ZMApplication.instance.getComponent().getPreferenceInteractor();
        // The password goes under the SSID key, which buildWifiInfo reads back. The last SSID and
        // BSSID go under fixed keys, which autoConnect reads back, making this network the target
        // of the next automatic connection.
        preferenceInteractor.putObject(wifiInfo.SSID, wifiInfo.password);

        preferenceInteractor.putObject("dalsariaLastWifi", wifiInfo.SSID);

        preferenceInteractor.putObject("dalsariaLastWifiBSSID", wifiInfo.BSSID);

        preferenceInteractor.putObject("dalsariaLastPassword", wifiInfo.password);
        XLog.i("xqy---》", "保存了 wifi 信息" + wifiInfo.SSID + "-----" + wifiInfo.BSSID);
    }


    public static void logAndToast(final String content) {

        // The toast is posted to the UI thread so this can be called from any thread, while the
        // log line is written at once on the calling thread.
        UiHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.DISABLED_FLAG) {
                    AppCacheCleaner.show(content);
                }
            }
        });
        XLog.i(TAG, content);
    }


    /**
     * True only when no network is reported connected and the saved Wi-Fi toggle is on.
     */
    private synchronized static boolean canAutoConnect(Context context) {
        if (NetworkUtils.isConnected(context)) {
            return false;
        }

        //网络没有连接，然后判断需不需要自动连接
        return ZMApplication.instance.getComponent().getSettingInteractor().isWifiToggleOn();
    }


    /**
     * A null context gives false. When connected, the result is true only for a Wi-Fi connection.
     * When disconnected, it is the saved Wi-Fi toggle, so true can also mean the toggle is on with
     * no link.
     */
    synchronized static boolean isConnectedToWifi(Context context) {
        if (context == null) {
            return false;
        }


        if (NetworkUtils.isConnected(context)) {
            if (NetworkUtils.getNetworkType2(context) == NetworkUtils.NetworkType.Wifi) {
                return true;
            } else {
                logAndToast("wifi 当前并非链接到wifi");
                return false;
            }
        } else {
            //网络没有连接，然后判断需不需要自动连接
            return ZMApplication.instance.getComponent().getSettingInteractor().isWifiToggleOn();
        }
    }

    /**
     * 检查跳转的 activity 是否存在，防止crash
     */
    private static boolean canResolveIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT, which
        // starting an implicit intent requires.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isWifiEnabled(Context context) {
        return WifiManagerHelper.getInstance(context).isWifiEnabled();
    }

    public static void checkLocationSettings(final Activity activity, final XFunc1<Boolean> callback) {

        String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        // When no activity handles the location settings action, the callback gets true without
        // any check, and callers carry on as if location were enabled.
        if (canResolveIntent(activity, (action))) {
            Intent intent = new Intent();
            intent.setAction(action);
            new ActivityResultRequester(activity)
                    .startForResult(intent, new ActivityResultRequester.Callback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // A result code of -404 only shows the failure toast and never calls
                            // back. Any other result re-checks location services on return and
                            // reports that state; an exception during the check also shows the
                            // toast instead.
                            if (resultCode == -404) {
                                AppCacheCleaner.show("设置打开失败!请手动开启.");
                            } else {
                                //去判断重新获取结果
                                try {
                                    callback.call(PermissionUtils.isLocationEnabled(activity));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppCacheCleaner.show("设置打开失败!请手动开启.");
                                }
                            }
                        }
                    });
        } else {
            callback.call(true);
        }
    }
}
