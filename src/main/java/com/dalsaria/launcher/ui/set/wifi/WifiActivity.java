/*
 * Runs a Wi-Fi settings screen that shows the connected network above a list of scanned networks,
 * in one recycler view built from two stacked adapters. On open it checks location permission and
 * location settings, then asks the presenter whether Wi-Fi is enabled and either scans or clears
 * the lists; the header switch repeats that chain when toggled. The presenter reports back through
 * the WifiContract.View callbacks, which move networks between the connected adapter and the list
 * adapter and post connect results on RxBus. A network-change subscription drops to the closed
 * state whenever ethernet is detected and is unregistered in onDestroy.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.WifiConningEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiConnectedAdapter;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiListAdapter;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiPasswordDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class WifiActivity extends BaseActivity implements WifiConnectedAdapter.CancelSaveListener
                                                         , WifiListAdapter.ItemClickListener
                                                         , WifiContract.View {

    /**
     * Launches the screen from any context and plays the enter animation only when the context
     * resolves to an Activity; a context that resolves to none skips it.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, WifiActivity.class));
        Activity activity = ActivityUtils.findActivity(mContext);
        if (null != activity) {
            AnimImpl.enterAnim(activity);
        }
    }

    /**
     * The exit animation follows super.finish(), so it applies to every close that goes through
     * finish().
     */
    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Inject
    WifiContract.Presenter presenter;
    @BindView(R.id.activity_wifi_recycler_view)
    FitVerticalRecyclerView recyclerView;
    @BindView(R.id.activity_wifi_loading_view)
    FitLottieAnimationView  loadingView;
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    /**
     * Header row holding the on/off switch; it is inflated in onCreate rather than bound, and its
     * context is reused for network-type checks.
     */
    FitSettingItemFrameView              connectedHeaderView;
    private WifiConnectedAdapter         connectedAdapter;
    private WifiListAdapter              wifiListAdapter;
    /**
     * Kept so a new dialog can replace an open one and so a switch to ethernet can dismiss it.
     */
    WifiPasswordDialog                   wifiPasswordDialog;
    /**
     * Records whether the last permission result was a grant; while it is false, each check
     * without permission shows the prompt toast before requesting.
     */
    private boolean locationPermissionGranted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_new);
        WifiBroadCastReceiver.register(this);
        ButterKnife.bind(this);
        // Views are bound before injection, and both happen before the adapters below, which use
        // recyclerView and presenter.
        getViewerComponent().inject(this);

        // One outer adapter stacks two section adapters: the connected section first, then the
        // scanned list, each with its own header.
        com.wangjie.seizerecyclerview.BaseRecyclerAdapter adapter = new com.wangjie.seizerecyclerview.BaseRecyclerAdapter();
        connectedAdapter = new WifiConnectedAdapter();
        connectedAdapter.setCancelSaveListener(this);
        connectedHeaderView = (FitSettingItemFrameView) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_connected, recyclerView, false);
        connectedAdapter.setHeaderView(connectedHeaderView);
        connectedHeaderView.setBuild(new FitSettingItemFrameView.FrameBuilder()
                .setOpenStateBinder(new XFunc1() {
                    @Override
                    public void call(Object o) {
                        checkWifiAvailable((XFunc1<Boolean>) o);
                    }

                    public void checkWifiAvailable(final XFunc1<Boolean> callback) {
                        presenter.observeWifiEnabled().observeOn(SchedulerProvider.mainThread()).subscribe(new CompatObserver() {
                            @Override
                            public void onNextCompat(Object o) {
                                onWifiEnabled((Boolean) o);
                            }

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                // Handing the disposable to the presenter lets it dispose this
                                // subscription together with its others.
                                presenter.addDisposable(d);
                            }

                            public void onWifiEnabled(Boolean wifiEnabled) {
                                if (!wifiEnabled) {
                                    callback.call(false);
                                } else {
                                    checkLocationPermission(new XFunc1() {
                                        @Override
                                        public void call(Object o) {
                                            onWifiPermissionResult((Boolean) o);
                                        }

                                        public void onWifiPermissionResult(Boolean granted) {
                                            if (granted) {
                                                startScanning();
                                            } else {
                                                onWifiClosed();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                })
                .setStateCallback(new XFunc1() {
                    @Override
                    public void call(Object o) {
                        onWifiPermissionResult((Boolean) o);
                    }

                    public void onWifiPermissionResult(Boolean wifiEnabled) {
                        if (!wifiEnabled) {
                            hideLoading();
                            return;
                        }
                        checkLocationPermission(new XFunc1() {
                            @Override
                            public void call(Object o) {
                                onWifiPermissionResult((Boolean) o);
                            }

                            public void onWifiPermissionResult(Boolean granted) {
                                if (granted) {
                                    // Wi-Fi cannot be used while an ethernet cable is plugged in
                                    if (NetworkUtils.getNetworkType2(connectedHeaderView.getContext()) == NetworkUtils.NetworkType.ETHERNET) {
                                        AppCacheCleaner.show("请拔掉网线!");
                                        // The switch is turned back off so it does not show Wi-Fi
                                        // as enabled while ethernet is in use.
                                        connectedHeaderView.setSwitchOpened(false);
                                        return;
                                    }
                                    startScanning();
                                } else {
                                    // A denied permission shows a toast and resets to the closed
                                    // state through hideLoading.
                                    AppCacheCleaner.show("请求授权被拒绝!");
                                    hideLoading();
                                }
                            }
                        });
                    }
                }));
        wifiListAdapter = new WifiListAdapter();
        wifiListAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_wifi_list, recyclerView, false));
        wifiListAdapter.setItemClickListener(this);
        adapter.setSeizeAdapters(connectedAdapter, wifiListAdapter);
        recyclerView.setAdapter(adapter);

        networkChangeEventRxBusSubscription = RxBus.getInstance().register(NetworkChangeEvent.class);
        // Network changes are delivered on the main thread because the handler touches views and
        // the dialog.
        networkChangeEventRxBusSubscription.getProcessor().observeOn(SchedulerProvider.mainThread())
                .subscribe(Objects.requireNonNull(networkChangeEventRxBusSubscription).new RxBusSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent event) {
                        handleNetworkChange(event);
                    }

                    public void handleNetworkChange(NetworkChangeEvent event) {
                        // Only ethernet is acted on; any other network change is ignored here.
                        if (NetworkUtils.getNetworkType2(connectedHeaderView.getContext()) == NetworkUtils.NetworkType.ETHERNET) {
                            WifiConnectHelper.logAndToast("ETHERNET");
                            hideLoading();
                            if (null != wifiPasswordDialog && wifiPasswordDialog.isShowing()) {
                                wifiPasswordDialog.dismiss();
                            }
                        }
                    }
                });
        // First check on open: with location granted and settings confirmed, the Wi-Fi state sets
        // the header switch and either starts a scan or clears the lists; otherwise a toast is
        // shown and the screen drops to the closed state.
        checkLocationPermission(new XFunc1() {
            @Override
            public void call(Object o) {
                onWifiPermissionResult((Boolean) o);
            }

            public void onWifiPermissionResult(Boolean locationGranted) {
                if (locationGranted) {
                    // Unlike the switch path, no main-thread hop is requested here, so results
                    // arrive on whatever scheduler the presenter's observable emits on.
                    presenter.observeWifiEnabled().subscribe(new CompatObserver() {
                        @Override
                        public void onNextCompat(Object o) {
                            onWifiEnabled((Boolean) o);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            presenter.addDisposable(d);
                        }

                        public void onWifiEnabled(Boolean wifiEnabled) {
                            if (wifiEnabled) {
                                connectedHeaderView.setSwitchOpened(true);
                                startScanning();
                            } else {
                                connectedHeaderView.setSwitchOpened(false);
                                onWifiClosed();
                            }
                        }
                    });
                } else {
                    AppCacheCleaner.show("获取权限失败");
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further network events from reaching this
        // instance.
        RxBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        super.onDestroy();
    }

    @Override
    public void showWifiList(List<WifiInfo> wifiList) {
        // When the device is not on Wi-Fi the new list is dropped and only the loading animation
        // stops, so the previous list stays on screen.
        if (!WifiConnectHelper.isConnectedToWifi(this)) {
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
            loadingView.setVisibility(View.GONE);
            return;
        }
        wifiListAdapter.setList(wifiList);
        wifiListAdapter.notifyDataSetChanged();
        if (loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showConnectResult(WifiInfo info) {
        int i;
        // Linear search by both SSID and BSSID; TextUtils.equals treats two nulls as equal, so
        // entries with no BSSID match on SSID alone.
        for (i = 0; i < wifiListAdapter.getList().size(); i++) {
            WifiInfo current = wifiListAdapter.getList().get(i);
            if (TextUtils.equals(current.SSID, info.SSID) && TextUtils.equals(info.BSSID, current.BSSID)) {
                break;
            }
        }
        // A search with no match ends with i equal to the size and is mapped to -1; for example a
        // 3-item list with no match leaves i at 3, which becomes -1.
        if (i >= wifiListAdapter.getList().size()) {
            i = -1;
        }
        // A network that is not in the list is passed to showForgetResult, which clears the
        // connected section and puts it back at the top.
        if (i == -1) {
            showForgetResult(info);
        } else {
            // Move the previously connected network back into the list
            wifiListAdapter.removeItem(i);
            // getInfoAt(0) can return null when nothing was shown as connected; then nothing is
            // moved back.
            WifiInfo connected = connectedAdapter.getInfoAt(0);
            if (connected != null) {
                // isSaved is the opposite of the connecting flag, so a network that was still
                // mid-connect goes back into the list as unsaved.
                connected.isSaved = !connectedAdapter.isConnecting();
                wifiListAdapter.getList().add(0, connected);
            }
            wifiListAdapter.notifyDataSetChanged();
            // The target now shows in the connected section as connecting until showWifiDetail
            // clears the flag.
            connectedAdapter.setConnecting(true);
            connectedAdapter.setWifiInfo(info);
            connectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        connectedHeaderView.setSwitchOpened(false);
        onWifiClosed();
    }


    @Override
    public void showPasswordDialog(final WifiPasswordDialog.ConfirmListener confirmListener) {
        // Any open dialog is dismissed first so only one password dialog is on screen at a time.
        if (wifiPasswordDialog != null && wifiPasswordDialog.isShowing()) {
            wifiPasswordDialog.dismiss();
        }
        wifiPasswordDialog = new WifiPasswordDialog(this);
        // The wrapper dismisses the dialog before forwarding the password; with a null listener it
        // only closes.
        wifiPasswordDialog.setConfirmListener(new WifiPasswordDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(String pwd) {
                wifiPasswordDialog.dismiss();
                if (confirmListener != null)
                    confirmListener.onConfirmClick(pwd);
            }
        });
        wifiPasswordDialog.show();
    }

    @Override
    public void showWifiDetail(WifiInfo info) {
        connectedAdapter.setConnecting(false);
        connectedAdapter.setWifiInfo(info);
        connectedAdapter.notifyDataSetChanged();
        RxBus.getInstance().post(new WifiConningEvent(info, "success"));
    }

    @Override
    public void showForgetResult(WifiInfo info) {
        connectedAdapter.clearWifiInfo();
        connectedAdapter.notifyDataSetChanged();
        if (info != null) {
            info.password = "";
            wifiListAdapter.getList().add(0, info);
            wifiListAdapter.notifyItemInserted(0);
            presenter.startWifiScan();
            RxBus.getInstance().post(new WifiConningEvent(info, "error"));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is used as an index into wifiListAdapter through getItem, and the presenter is
        // asked to connect to that entry.
        WifiInfo selectedInfo = wifiListAdapter.getItem(position);
        presenter.connectWifi(selectedInfo);
    }

    @Override
    public void onCancelSaveClick(View view, WifiInfo info) {
        connectedAdapter.clearWifiInfo();
        connectedAdapter.notifyDataSetChanged();
        int i;
        for (i = 0; i < wifiListAdapter.getList().size(); i++) {
            WifiInfo current = wifiListAdapter.getList().get(i);
            if (TextUtils.equals(current.SSID, info.SSID) && TextUtils.equals(info.BSSID, current.BSSID)) {
                break;
            }
        }
        // Same SSID and BSSID search and -1 mapping as in showConnectResult.
        if (i >= wifiListAdapter.getList().size()) {
            i = -1;
        }

        if (i == -1) {
            info.isSaved = false;
            wifiListAdapter.getList().add(0, info);
            wifiListAdapter.notifyItemInserted(0);
        } else {
            wifiListAdapter.getList().get(i).isSaved = false;
            wifiListAdapter.notifyItemChanged(i);
        }
        presenter.forgetWifi(info);
    }

    /**
     * Shows a toast, empties both sections, asks the presenter to open Wi-Fi settings and stops
     * the loading animation; hideLoading and the permission and Wi-Fi checks all reach the closed
     * state through here.
     */
    public void onWifiClosed() {
        AppCacheCleaner.show("关闭wifi");
        wifiListAdapter.clear();
        wifiListAdapter.notifyDataSetChanged();
        connectedAdapter.clearWifiInfo();
        connectedAdapter.notifyDataSetChanged();
        presenter.openWifiSettings();
        if (loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Asks the presenter to disconnect, then shows the loading animation from loading.json; the
     * repeat count of -1 keeps it repeating until showWifiList or onWifiClosed cancels it.
     */
    public void startScanning() {
        presenter.disconnectWifi();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.getAnimation();
        loadingView.setAnimation("loading.json");
        loadingView.setRepeatCount(-1);
        loadingView.playAnimation();
    }

    /**
     * A denied request calls the callback with false directly, while a grant, now or earlier,
     * hands the same callback to WifiConnectHelper.checkLocationSettings.
     */
    private void checkLocationPermission(final XFunc1<Boolean> callback) {
        boolean hasLocationPermission = false;
        try {
            // A failing permission check is printed and counted as not granted, which leads to a
            // request.
            hasLocationPermission = PermissionUtils.hasLocationPermission(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!hasLocationPermission) {
            // The prompt toast appears only while no grant has been recorded on this instance.
            if (!locationPermissionGranted) {
                AppCacheCleaner.show("需要开启GPS权限");
            }
            // Request the permission first, then run the location check with the caller's callback
            WifiConnectHelper.requestLocationPermission(this, new XFunc1() {
                @Override
                public void call(Object o) {
                    onWifiPermissionResult((Boolean) o);
                }

                public void onWifiPermissionResult(Boolean granted) {
                    if (!granted) {
                        locationPermissionGranted = false;
                        callback.call(false);
                    } else {
                        locationPermissionGranted = true;
                        WifiConnectHelper.checkLocationSettings(WifiActivity.this, callback);
                    }
                }
            });
        } else {
            locationPermissionGranted = true;
            WifiConnectHelper.checkLocationSettings(this, callback);
        }

    }
}
