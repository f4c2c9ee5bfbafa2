package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.library.support.bus.EventSubscription;

class SiteEditFocusSubscriber extends EventSubscription<SiteEditFocusEvent>.EventObserver<SiteEditFocusEvent> {
    final FileFastTransmissionActivity activity;

    SiteEditFocusSubscriber(FileFastTransmissionActivity activity, EventSubscription eventSubscription) {
        eventSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onNextCompat(Object event) {
        onSiteEditFocus((SiteEditFocusEvent) event);
    }

    public void onSiteEditFocus(SiteEditFocusEvent event) {
        activity.zxingFtv.requestFocus();
    }
}
