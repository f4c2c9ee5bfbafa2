/*
 * Subscriber for package change events that puts off handling by two seconds, posting a
 * PackageChangeRunnable on the activity's list view.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.library.support.rxbus.RxBusSubscription;

class PackageChangeSubscriber extends RxBusSubscription<PackageChangeEvent>.RxBusSubscriber<PackageChangeEvent> {/**
 监听应用包名的变化
 */

    final FileFastTransmissionActivity activity;

    PackageChangeSubscriber(FileFastTransmissionActivity activity, RxBusSubscription<PackageChangeEvent> eventSubscription) {
        eventSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onNextCompat(PackageChangeEvent event) {
        onPackageChange(event);
    }

    /**
     * 当应用安装完成后自动启动
     */
    public void onPackageChange(PackageChangeEvent event) {
        // Posting on the view runs the runnable on the UI thread 2000 ms later, whatever the
        // event's action is.
        activity.fitVerticalRecyclerView.postDelayed(new PackageChangeRunnable(this, event), 2000);
    }
}
