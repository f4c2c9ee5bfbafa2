/*
 * Full-screen dialog showing one network's name, connection status, a signal-strength word, its
 * capabilities text and, once connected, the device IP address. onCreate binds the views, fills
 * them from the WifiInfo given to the constructor, and subscribes to WifiConningEvent on the RxBus
 * so the status and IP refresh while the dialog is open. show and dismiss wrap the base calls in
 * animations on the root layout, and dismiss also unregisters the bus subscription. The
 * cancel-save button hands the network to the registered listener, then closes.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.launcher.bll.rxevents.WifiConningEvent;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc0R;

public class WifiInfoDialog extends Dialog implements View.OnFocusChangeListener {

    @BindView(R.id.adapter_wifi_info_title_tv)
    FitTextView titleTv;
    @BindView(R.id.adapter_wifi_info_status_tv)
    FitTextView statusTv;
    @BindView(R.id.adapter_wifi_info_signal_strength_tv)
    FitTextView signalStrengthTv;
    @BindView(R.id.adapter_wifi_info_encrypt_tv)
    FitTextView encryptTv;
    @BindView(R.id.adapter_wifi_info_ip_tv)
    FitTextView ipAddressTv;
    @BindView(R.id.adapter_wifi_info_cancel_save_tv)
    FitTextView cancelSaveTv;
    @BindView(R.id.adapter_wifi_info_close_tv)
    FitTextView closeTv;
    @BindView(R.id.wifi_info_bg)
    GonConstraintLayout gonConstraintLayout;
    private WifiInfo wifiInfo;
    /**
     * Package-visible so WifiInfoIpRefresher can read it; each bus event overwrites it.
     */
    boolean connecting;
    private CancelSaveListener cancelSaveListener;

    /**
     * Set in onCreate and released in dismiss; it is still null if the dialog is dismissed before
     * being created, hence the check there.
     */
    private RxBusSubscription<WifiConningEvent> connectingObserver;

    public WifiInfoDialog(Context context, WifiInfo wifiInfo, boolean connecting) {
        super(context, R.style.WifiDialogStyle);
        this.wifiInfo = wifiInfo;
        this.connecting = connecting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wifi_info);
        super.onCreate(savedInstanceState);
        // Must follow setContentView so the bound views exist; binding fails if a required view is
        // missing.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        cancelSaveTv.setOnFocusChangeListener(this);
        closeTv.setOnFocusChangeListener(this);
        titleTv.setText(wifiInfo.SSID);
        statusTv.setText(connecting ? "正在链接中" : "已连接");
        // Buckets by the absolute level: a level of -65 gives 65, which fails the 50 and 60 tests
        // and passes the 70 test, so the third word is used; 80 and above fall to the last word.
        String heightDesc = Math.abs(wifiInfo.level) < 50
                ? "极强"
                : Math.abs(wifiInfo.level) < 60
                ? "强"
                : Math.abs(wifiInfo.level) < 70
                ? "较强"
                : Math.abs(wifiInfo.level) < 80
                ? "中"
                : "弱";
        signalStrengthTv.setText(heightDesc);
        encryptTv.setText(wifiInfo.capabilities);
        // While connecting, the IP row stays empty; the bus subscriber below fills it once an
        // event reports the connection finished.
        ipAddressTv.setText(connecting ? "" : getLocalIpAddress());

        connectingObserver = RxBus.get().register(WifiConningEvent.class);
        connectingObserver.getProcessor()
                .observeOn(SchedulerProvider.main())
                .subscribe(connectingObserver.new RxBusSubscriber<WifiConningEvent>() {
                    @Override
                    public void onNextCompat(WifiConningEvent wifiConningEvent) {
                        connecting = wifiConningEvent.connecting;
                        statusTv.setText(connecting ? "正在链接中" : "已连接");
                        // The IP lookup is posted to the view's queue, so it runs after this event
                        // callback returns, reading the connecting flag just set.
                        ipAddressTv.post(new WifiInfoIpRefresher(WifiInfoDialog.this));
                    }
                });
    }

    public String getLocalIpAddress() {
        // Returns an empty string when the service or its connection info is unavailable.
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        int ipAddress = wifiInfo.getIpAddress();
        // The first octet of the address is stored in the lowest byte.
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
        return ip;
    }

    @OnClick(R.id.adapter_wifi_info_cancel_save_tv)
    public void onCancelSaveClick(View view) {
        // The listener is optional; the dialog closes either way.
        if (cancelSaveListener != null) {
            cancelSaveListener.onCancelSaveClick(view, wifiInfo);
        }
        dismiss();
    }

    @OnClick(R.id.adapter_wifi_info_close_tv)
    public void onWindowCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // One handler serves both buttons; the view is matched by identity and only its own text
        // color follows focus.
        if (v == cancelSaveTv) cancelSaveTv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        if (v == closeTv) closeTv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
    }

    public void setCancelSaveListener(CancelSaveListener cancelSaveListener) {
        this.cancelSaveListener = cancelSaveListener;
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first display, so on the first call the layout field is
        // still unbound and this branch shows the dialog directly.
        if (gonConstraintLayout == null) {
            super.show();
            return;
        }
        // The base show runs only from the fade-in's callback.
        AnimImpl.fadeIn(gonConstraintLayout, new XFunc0() {
            @Override
            public void call() {
                WifiInfoDialog.super.show();
            }
        });
    }

    @Override
    public void dismiss() {
        // Unregistering first stops events from touching the views while the dismiss animation
        // plays.
        if (connectingObserver != null) {
            RxBus.get().unregister(WifiConningEvent.class, connectingObserver);
        }

        if (gonConstraintLayout == null) {
            super.dismiss();
            return;
        }
        // The base dismiss runs from the animation's callback rather than immediately.
        AnimImpl.playDismissAnim(gonConstraintLayout, new XFunc0R<Boolean>() {
            @Override
            public Boolean call() {
                WifiInfoDialog.super.dismiss();
                return false;
            }
        });
    }

    public interface CancelSaveListener {
        void onCancelSaveClick(View view, WifiInfo wifiInfo);
    }
}
