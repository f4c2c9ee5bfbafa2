package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.library.support.bus.EventSubscription;

class PackageChangeSubscriber extends EventSubscription<PackageChangeEvent>.EventObserver<PackageChangeEvent> {/**
 监听应用包名的变化
 */

    final FileFastTransmissionActivity activity;

    PackageChangeSubscriber(FileFastTransmissionActivity activity, EventSubscription eventSubscription) {
        eventSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onNextCompat(Object event) {
        onPackageChange((PackageChangeEvent) event);
    }

    /**
     * 当应用安装完成后自动启动
     */
    public void onPackageChange(PackageChangeEvent event) {
        activity.fitVerticalRecyclerView.postDelayed(new PackageChangeRunnable(this, event), 2000);
    }
}
