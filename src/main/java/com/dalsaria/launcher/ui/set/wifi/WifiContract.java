/*
 * Defines the MVP contract for the Wi-Fi settings screen. The View shows scan lists, connection,
 * detail and forget results, a password prompt, and hides loading. The Presenter starts scans,
 * connects, disconnects, forgets, opens system settings and exposes the Wi-Fi enabled state as an
 * RxJava Observable.
 */
package com.dalsaria.launcher.ui.set.wifi;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiPasswordDialog;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 设置-网络-Wifi
 */

public interface WifiContract {

    interface View extends BaseView {
        void showWifiList(List<WifiInfo> data);

        void showConnectResult(WifiInfo wifiInfo);

        void showWifiDetail(WifiInfo wifiInfo);

        void showForgetResult(WifiInfo wifiInfo);

        void showPasswordDialog(WifiPasswordDialog.ConfirmListener confirmListener);

        void hideLoading();
    }

    interface Presenter extends PresenterView {
        void startWifiScan();

        void connectWifi(WifiInfo wifiInfo);

        void disconnectWifi();

        void openWifiSettings();

        void forgetWifi(WifiInfo wifiInfo);

        Observable<Boolean> observeWifiEnabled();
    }
}
