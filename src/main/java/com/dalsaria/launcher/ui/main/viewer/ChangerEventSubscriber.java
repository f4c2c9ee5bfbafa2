/*
 * For every WallpaperChangerEvent, restarts its AutoWallpaperImageView's cycle: auto refresh goes
 * off, the presenter reloads its cached wallpaper and restarts its refresh timer.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.library.support.rxbus.RxBusSubscription;

class ChangerEventSubscriber extends RxBusSubscription<WallpaperChangerEvent>.RxBusSubscriber<WallpaperChangerEvent> {
    final AutoWallpaperImageView imageView;


    ChangerEventSubscriber(AutoWallpaperImageView imageView, RxBusSubscription<WallpaperChangerEvent> event) {
        event.super();
        this.imageView = imageView;
    }

    @Override
    public void onNextCompat(WallpaperChangerEvent event) {
        imageView.startAutoWallpaper();
    }
}
