/*
 * Drives the Wi-Fi settings screen. It reads the current connection, starts a scan through
 * WifiManagerHelper, and turns the scan results into a sorted WifiInfo list on the io scheduler.
 * It then pushes the connected network, the remaining list and connection outcomes to the view on
 * the ui scheduler. The view is held only through a WeakReference, and scan and toggle callbacks
 * reach it by chaining Maybe steps from the reference to the view, its context and its Activity,
 * with a final isDestroyed check. Every connection attempt passes through prepareConnect and then
 * WifiConnectHelper.connectToWifi, whose result returns through connectHandler to onConnectResult.
 * If nothing is connected after a scan, it looks up the last-used network in the new list and
 * connects to it.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.wifimanager.WifiManagerHelper;
import com.dalsaria.launcher.util.wifimanager.wifiScan.ScanResultsListener;
import com.dalsaria.launcher.util.wifimanager.wifiState.WifiToggleListener;
import com.dalsaria.launcher.widget.toast.ToastHelper;
import com.dalsaria.library.optional.Maybe;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc2;
import com.dalsaria.xfunc.func.XFunc1R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class WifiPresenter extends BasePresenter implements WifiContract.Presenter, ScanResultsListener, WifiToggleListener {

    /**
     * Filled by Dagger through getComponent().inject(this) in the constructor; stores the Wi-Fi
     * toggle flag, set true when Wi-Fi turns on and false when the system settings are opened.
     */
    @Inject
    SettingInteractor setInteractor;

    /**
     * Preference store holding cached passwords keyed by SSID, plus the fixed keys that describe
     * the last network used.
     */
    @Inject
    PreferenceInteractor globalInteractor;


    /**
     * Weak so the presenter does not keep the screen alive; callers check isViewerGone or go
     * through Maybe before calling get().
     */
    private WeakReference<WifiContract.View> viewer;

    /**
     * Fetched once in the constructor; getCurrentWifiInfo throws if it is null.
     */
    private WifiManager wifiManager;

    /**
     * Subscription of the latest scan-result pipeline, so each new scan result disposes the
     * previous one before starting its own.
     */
    private Disposable disposable;

    // 显示连接结果
    private XFunc2<Boolean, WifiInfo> connectHandler = this::onConnectCallback;

    /**
     * Injection runs first so that both interactor fields are set before any call; the given view
     * must implement WifiContract.View or the cast throws ClassCastException.
     */
    public WifiPresenter(BaseView viewer) {
        super();
        getComponent().inject(this);
        this.viewer = new WeakReference<>((WifiContract.View) viewer);
        this.bind(viewer);
        wifiManager = WifiManagerHelper.getInstance(Utils.getContext()).getWifiManager();
    }

    /*********************************
     *            wifi开关
     *********************************/

    @Override
    public Observable<Boolean> observeWifiEnabled() {
        // Emits a single snapshot of the current state rather than following later changes, and
        // needs the view to still be present.
        return Observable.just(Boolean.valueOf(WifiConnectHelper.isWifiEnabled(viewer.get().context())));
    }

    /**
     * Registers this presenter as the state listener without changing the radio itself; later
     * on/off changes arrive in onToggle.
     */
    @Override
    public void disconnectWifi() {
        WifiToggleListener listener = this;
        WifiManagerHelper.getInstance(ZMApplication.instance).setStateListener(listener);
    }

    /**
     * Turning on records the toggle and rescans once the Activity is found alive; turning off only
     * hides the loading indicator.
     */
    @Override
    public void onToggle(boolean enabled) {
        if (enabled) {
            setInteractor.setWifiToggle(true);
            Maybe.of(viewer)
                 .apply(WifiPresenter::helperFromWeakHolder,
                        this::applyViewerAction);
        } else {
            Maybe.of(viewer)
                 .apply(WifiPresenter::helperFromWeakRef,
                        WifiPresenter::resetViewer);
        }
    }

    /**
     * Unwraps the weak view reference into a Maybe; helperFromWeakHolder and helperFromWeakViewer
     * do exactly the same.
     */
    private static Maybe helperFromWeakRef(WeakReference holder) {
        return Maybe.of(holder.get());
    }

    private static void resetViewer(Maybe nested) {
        nested.ifPresent((XFunc1<WifiContract.View>) WifiContract.View::hideLoading);
    }

    private static Maybe helperFromWeakHolder(WeakReference holder) {
        return Maybe.of(holder.get());
    }

    /**
     * Second step of the chain, from view to its Context; helperFromViewer is identical.
     */
    private static Maybe wrapViewerContext(WifiContract.View viewer) {
        return Maybe.of(viewer.context());
    }

    private void applyViewerAction(Maybe nested) {
        nested.apply((XFunc1R<WifiContract.View, Maybe>) WifiPresenter::wrapViewerContext,
                     (XFunc1<Maybe>) this::applyActivityAction);
    }

    /**
     * Resolves the Context to its Activity with ActivityUtils.findActivity before the liveness
     * check.
     */
    private void applyActivityAction(Maybe nestedContext) {
        nestedContext.apply((XFunc1R<Context, Activity>) ActivityUtils::findActivity,
                      (XFunc1<Activity>) this::refreshIfAlive);
    }

    /**
     * Keeps a scan from starting for a screen whose Activity is already destroyed.
     */
    private void refreshIfAlive(Activity activity) {
        if (!activity.isDestroyed()) {
            startWifiScan();
        }
    }

    /*********************************
     *              WIFI
     *********************************/
    @Override
    public void startWifiScan() {
        // Shows the connected network straight away, before the slower scan results arrive.
        WifiInfo currentWifiInfo = getCurrentWifiInfo();
        if (currentWifiInfo != null) {
            viewer.get().showWifiDetail(currentWifiInfo);
        }
        ScanResultsListener listener = this;
        // Results come back in onScanResults.
        WifiManagerHelper.getInstance(ZMApplication.instance)
         .setScanListener(listener)
         .start();
    }

    @Override
    public void forgetWifi(WifiInfo wifiInfo) {
        // Removes the system's stored network first, then the app's own preference keys for it.
        WifiManagerHelper.getInstance(ZMApplication.instance).forgetNetwork(wifiInfo.scanResult);
        forgetLastWifi(wifiInfo);
    }

    @Override
    public void openWifiSettings() {
        WifiManagerHelper.getInstance(ZMApplication.instance).openWifiSettings();
        // Records the toggle as off when handing control to the system settings screen.
        setInteractor.setWifiToggle(false);
    }

    /**
     * A zero IP address counts as not connected and yields null; quotes are stripped from the
     * SSID, so "\"Home\"" becomes Home.
     */
    public WifiInfo getCurrentWifiInfo() {
        if (wifiManager == null) {
            throw new RuntimeException("WifiManager is not supposed to be null");
        }
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getIpAddress() == 0) return null;
        WifiInfo info = new WifiInfo();
        info.SSID = wifiInfo.getSSID().replace("\"", "");
        info.BSSID = wifiInfo.getBSSID();
        info.ipAddress = wifiInfo.getIpAddress();
        return info;
    }

    /**
     * Always drops the password cached under the SSID key, but clears the three last-network keys
     * only when they point to this same SSID.
     */
    private void forgetLastWifi(WifiInfo wifiInfo) {
        globalInteractor.removeKey(wifiInfo.SSID);
        String last = globalInteractor.getObject("dalsariaLastWifi", String.class);
        if (TextUtils.equals(last, wifiInfo.SSID)) {
            globalInteractor.removeKey("dalsariaLastWifi");
            globalInteractor.removeKey("dalsariaLastPassword");
            globalInteractor.removeKey("dalsariaLastWifiBSSID");
        }
    }

    @Override
    public void onScanResults(@NonNull List<ScanResult> scanResults) {
        // Cancels any pipeline still running from an earlier result, so an older list cannot
        // overwrite a newer one.
        if (disposable != null) {
            disposable.dispose();
        }
        // An empty scan stops here with a toast and a hidden loading indicator, and no list
        // update.
        if (scanResults.size() == 0) {
            ToastHelper.show("没有找到网络!");
            if (!isViewerGone()) viewer.get().hideLoading();
            return;
        }
        // Passes the results along only if the view, its context and its Activity can all be
        // reached.
        Maybe.of(viewer)
             .apply(WifiPresenter::helperFromWeakViewer,
                    nested -> showScanResults(scanResults, nested));
    }

    private static Maybe helperFromWeakViewer(WeakReference holder) {
        return Maybe.of(holder.get());
    }

    private static Maybe helperFromViewer(WifiContract.View viewer) {
        return Maybe.of(viewer.context());
    }

    private void showScanResults(List scanResults, Maybe nested) {
        nested.apply((XFunc1R<WifiContract.View, Maybe>) WifiPresenter::helperFromViewer,
                     (XFunc1<Maybe>) nestedContext -> showScanResultsOnActivity(scanResults, nestedContext));
    }

    private void showScanResultsOnActivity(List scanResults, Maybe nestedContext) {
        nestedContext.apply((XFunc1R<Context, Activity>) ActivityUtils::findActivity,
                      (XFunc1<Activity>) activity -> processScanResults(scanResults, activity));
    }

    private void processScanResults(List scanResults, Activity activity) {
        // Pipeline: sort by signal, convert, then put saved networks first; Collections.sort is
        // stable, so signal order holds within each group, e.g. levels -40, -50, -60 (only -60
        // saved) end as -60, -40, -50.
        if (activity.isDestroyed()) return;
        Observable.just(scanResults)
         .doOnNext(WifiPresenter::sortByLevel)
         .map(WifiPresenter::mapToWifiInfo)
         .doOnNext(WifiPresenter::sortBySaved)
         .subscribeOn(SchedulerProvider.io())
         .observeOn(SchedulerProvider.ui())
         .subscribe(new CompatObserver<List<WifiInfo>>() {

             @Override
             public void onSubscribeCompat(Disposable d) {
                 // Kept both for the dispose in onScanResults and in the base presenter's
                 // disposable set.
                 disposable = d;
                 addDisposable(d);
             }

             @Override
             public void onErrorCompat(ApiException e) {
                 if (isViewerGone()) {
                     WifiConnectHelper.logAndToast("null");
                     return;
                 }
                 viewer.get().showToast(e.getMessage());
             }

             @Override
             public void onNextCompat(List<WifiInfo> wifiInfoList) {
                 if (isViewerGone()) {
                     WifiConnectHelper.logAndToast("null");
                     return;
                 }
                 // Wi-Fi may have been switched off while the list was being built; then only the
                 // loading indicator is cleared.
                 if (!WifiConnectHelper.isWifiEnabled(ZMApplication.instance)) {
                     WifiConnectHelper.logAndToast("不予许连接");
                     viewer.get().hideLoading();
                     return;
                 }
                 // The entry whose BSSID matches the live connection is shown as the detail and
                 // taken out through the iterator, so the list shows only other networks.
                 WifiInfo currInfo = getCurrentWifiInfo();
                 if (currInfo != null) {
                     Iterator<WifiInfo> iterator = wifiInfoList.iterator();
                     while (iterator.hasNext()) {
                         WifiInfo next = iterator.next();
                         if (TextUtils.equals(currInfo.BSSID, next.BSSID)) {
                             viewer.get().showWifiDetail(next);
                             iterator.remove();
                         }
                     }
                 } else {
                     // With no live connection the view is told to clear any shown connected
                     // network.
                     viewer.get().showForgetResult(null);
                 }
                 viewer.get().showWifiList(wifiInfoList);
                 // Auto-connect uses the stored SSID and BSSID of the last network; a matched
                 // entry goes through prepareConnect like a manual connect.
                 if (currInfo == null) {
                     WifiConnectHelper.findMatchingWifi(wifiInfoList, globalInteractor.getObject("dalsariaLastWifi", String.class),
                                      globalInteractor.getObject("dalsariaLastWifiBSSID", String.class),
                                      new XFunc1() {
                                          @Override
                                          public void call(Object t) {
                                              onWifiFound((WifiInfo) t);
                                          }

                                          public void onWifiFound(WifiInfo wifiInfo) {
                                              if (prepareConnect(wifiInfo)) {
                                                  WifiConnectHelper.connectToWifi(wifiInfo, connectHandler);
                                              }
                                          }
                                      });
                 }
             }

         });
    }

    /**
     * At this stage the list still holds ScanResult; comparing wifi2 to wifi1 sorts strongest
     * first, e.g. -45 before -70.
     */
    private static void sortByLevel(List wifiInfoList) throws Exception {
        Collections.sort((List<ScanResult>) wifiInfoList, (wifi1, wifi2) -> Integer.compare(wifi2.level, wifi1.level));
    }

    /**
     * Builds a BSSID-to-configuration map once so each scan result can be checked against saved
     * networks; a later configuration with the same BSSID replaces an earlier one.
     */
    private static List<WifiInfo> mapToWifiInfo(List scanResults) throws Exception {
        WifiManager wifiManager = WifiManagerHelper.getInstance(Utils.getContext()).getWifiManager();
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        LinkedHashMap<String, WifiConfiguration> configMap = new LinkedHashMap<>();
        for (WifiConfiguration configuration : configuredNetworks) {
            configMap.put(configuration.BSSID, configuration);
        }
        List<WifiInfo> wifiInfoList = new ArrayList<>();
        WifiInfo tempInfo;
        for (ScanResult scanResult : ((List<ScanResult>) scanResults)) {
            tempInfo = WifiConnectHelper.buildWifiInfo(scanResult, configMap);
            wifiInfoList.add(tempInfo);
        }
        return wifiInfoList;
    }

    private static void sortBySaved(List wifiInfoList) throws Exception {
        // Negating isSaved makes saved networks compare as false, which sorts before true.
        Collections.sort((List<WifiInfo>) wifiInfoList, (wifi1, wifi2) -> Boolean.compare(!wifi1.isSaved, !wifi2.isSaved));
    }

    /**
     * Does nothing if the view is gone or Wi-Fi is off; otherwise chooses between the cached
     * password, the system configuration, asking the user, or an empty password for open networks.
     */
    @Override
    public void connectWifi(WifiInfo wifiInfo) {
        if (isViewerGone()) return;
        if (!WifiManagerHelper.getInstance(ZMApplication.instance).isWifiEnabled()) {
            return;
        }
        if (wifiInfo.isEncrypted) {// 加密网络
            if (wifiInfo.isSaved) {// 已保存
                // For type 1, the password cached under the SSID is used if present, else the user
                // is asked; this branch never looks at system configurations.
                if (wifiInfo.type == 1) {
                    // 取出本地保存的密码
                    String cachePassword = globalInteractor.getObject(wifiInfo.SSID, String.class);
                    if (!TextUtils.isEmpty(cachePassword)) {
                        wifiInfo.password = cachePassword;
                        if (prepareConnect(wifiInfo)) {
                            WifiConnectHelper.logAndToast("根据密码链接");
                            WifiConnectHelper.connectToWifi(wifiInfo, connectHandler);
                        }
                    } else {
                        askPassword(wifiInfo);
                    }
                    return;
                }
                // Otherwise a system configuration with the same BSSID lets the connect go ahead
                // with an empty password.
                List<WifiConfiguration> configuredNetworks =
                        WifiManagerHelper.getInstance(Utils.getContext()).getWifiManager().getConfiguredNetworks();
                WifiConfiguration select = null;
                for (WifiConfiguration configuration : configuredNetworks) {
                    if (TextUtils.equals(configuration.BSSID, wifiInfo.BSSID)) {
                        select = configuration;
                        break;
                    }
                }
                if (select != null) {
                    wifiInfo.password = "";
                    WifiConnectHelper.logAndToast("根据配置链接");
                    prepareConnect(wifiInfo);
                    WifiConnectHelper.connectToWifi(wifiInfo, connectHandler);
                } else {
                    askPassword(wifiInfo);
                }
            } else {// 密码未保存过
                askPassword(wifiInfo);
            }
        } else {// 无密码网络
            // Open networks need no password, so an empty one is set before connecting.
            wifiInfo.password = "";
            if (prepareConnect(wifiInfo)) {
                WifiConnectHelper.connectToWifi(wifiInfo, connectHandler);
            }
        }
    }

    /**
     * The dialog's callback carries the typed password on into connectWithPassword.
     */
    private void askPassword(WifiInfo wifiInfo) {
        viewer.get().showPasswordDialog(s -> connectWithPassword(wifiInfo, s));
    }

    private void connectWithPassword(WifiInfo wifiInfo, String password) {
        wifiInfo.password = password;
        if (prepareConnect(wifiInfo)) {
            WifiConnectHelper.connectToWifi(wifiInfo, connectHandler);
        }
    }

    /**
     * Shows the connecting state and returns false when the view is gone, so callers can skip the
     * connect.
     */
    private boolean prepareConnect(WifiInfo wifiInfo) {
        boolean isGone = isViewerGone();
        if (!isGone) viewer.get().showConnectResult(wifiInfo);
        return !isGone;
    }

    /**
     * On success the network is shown as connected and saved through WifiConnectHelper; on failure
     * the view shows it as forgotten and its stored keys are cleared.
     */
    private void onConnectResult(WifiInfo wifiInfo, boolean success) {
        if (isViewerGone()) return;
        if (success) {
            viewer.get().showWifiDetail(wifiInfo);
            WifiConnectHelper.saveWifiInfo(wifiInfo);
        } else {
            viewer.get().showForgetResult(wifiInfo);
            forgetLastWifi(wifiInfo);
        }
    }

    /**
     * Adapts the XFunc2 argument order (result, info) to onConnectResult's (info, result).
     */
    private void onConnectCallback(Boolean res, WifiInfo info) {
        onConnectResult(info, res.booleanValue());
    }

    /**
     * True when there is no reference or its view has been collected.
     */
    public boolean isViewerGone() {
        return viewer == null || viewer.get() == null;
    }
}
