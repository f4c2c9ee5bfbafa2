/*
 * Moves focus to the activity's QR button whenever a SiteEditFocusEvent arrives; the activity has
 * it delivered on the main thread.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.library.support.rxbus.RxBusSubscription;

class SiteEditFocusSubscriber extends RxBusSubscription<SiteEditFocusEvent>.RxBusSubscriber<SiteEditFocusEvent> {
    final FileFastTransmissionActivity activity;

    SiteEditFocusSubscriber(FileFastTransmissionActivity activity, RxBusSubscription<SiteEditFocusEvent> eventSubscription) {
        // The qualified super call binds this inner subscriber to its subscription.
        eventSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onNextCompat(SiteEditFocusEvent event) {
        onSiteEditFocus(event);
    }

    public void onSiteEditFocus(SiteEditFocusEvent event) {
        activity.zxingFtv.requestFocus();
    }
}
