package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.library.support.bus.RxBusFlowable;

/**
 * Any wallpaper change event restarts the cycle: auto refresh goes off, the cache is reloaded and
 * the timer restarts.
 */
class ChangerEventSubscriber extends RxBusFlowable<WallpaperChangerEvent>.RxBusSubscriber<WallpaperChangerEvent> {
    final AutoWallpaperImageView imageView;


    ChangerEventSubscriber(AutoWallpaperImageView imageView, RxBusFlowable<WallpaperChangerEvent> event) {
        event.super();
        this.imageView = imageView;
    }

    @Override
    public void onNextCompat(WallpaperChangerEvent event) {
        imageView.startAutoWallpaper();
    }
}
