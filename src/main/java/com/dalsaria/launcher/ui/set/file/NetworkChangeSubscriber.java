/*
 * RxBus subscriber that reacts to network state on the activity: when connected it reloads the
 * file list, and when disconnected it puts a check-network hint in both address fields.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.library.support.rxbus.RxBusSubscription;

class NetworkChangeSubscriber extends RxBusSubscription<NetworkChangeEvent>.RxBusSubscriber<NetworkChangeEvent> {/**
 监听网络状态的变化
 */

    final FileFastTransmissionActivity activity;

    NetworkChangeSubscriber(FileFastTransmissionActivity activity, RxBusSubscription<NetworkChangeEvent> eventSubscription) {
        // An inner class of RxBusSubscription needs its outer instance, which this qualified super
        // call supplies.
        eventSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onNextCompat(NetworkChangeEvent event) {
        onNetworkChange(event);
    }

    /**
     * 网络连接时重新加载文件列表，断开时提示检查网络
     */
    public void onNetworkChange(NetworkChangeEvent event) {
        if (event.isNetState()) {
            activity.presenter.loadFileList();
        } else {
            activity.urlFtv.setText("请检查网络连接");
            activity.noFileUrlFtv.setText("请检查网络连接");
        }
    }
}
