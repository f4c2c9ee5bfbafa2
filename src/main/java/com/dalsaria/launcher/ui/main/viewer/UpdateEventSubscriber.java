/*
 * Handles UpdateWallpaperServiceEvent on the UI thread for an AutoWallpaperImageView. Type 1
 * carries an hour and drives the built-in time-of-day image while no presenter wallpaper is
 * available; otherwise the cache reloads.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.util.Log;

import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.library.support.rxbus.RxBusSubscription;

class UpdateEventSubscriber extends RxBusSubscription<UpdateWallpaperServiceEvent>.RxBusSubscriber<UpdateWallpaperServiceEvent> {
    final AutoWallpaperImageView imageView;


    UpdateEventSubscriber(AutoWallpaperImageView imageView, RxBusSubscription<UpdateWallpaperServiceEvent> event) {
        // The subscriber is an inner class of RxBusSubscription, so it needs the flowable as its
        // enclosing instance.
        event.super();
        this.imageView = imageView;
    }

    @Override
    public void onNextCompat(UpdateWallpaperServiceEvent event) {
        if (1 == event.getType()) {
            if (imageView.viewerPresenter == null || !imageView.viewerPresenter.isWallpaperAvailable()) {
                Log.e("AutoWallpaperImageView", "t.getType():" + event.getType());
                if (imageView.currentHour != event.getHour()) {
                    Log.e("AutoWallpaperImageView", "t.getHour():" + event.getHour());
                    // 小时变化时，按所在时段切换壁纸
                    imageView.currentHour = event.getHour();
                    int newType = imageView.hourToType(imageView.currentHour);
                    // Reloads only when the period changes: hours 7 and 8 both map to 2, while 11
                    // to 12 moves from 2 to 3 and reloads in the last used mode. The first event
                    // always reloads, since currentType starts at -1.
                    if (newType != imageView.currentType) {
                        Log.e("AutoWallpaperImageView", "newType:" + newType);
                        imageView.currentType = newType;
                        imageView.refreshWallpaper(imageView.lastFullscreen);
                    }
                }
            } else {
                imageView.viewerPresenter.loadWallpaperCache();
            }
        } else if (imageView.viewerPresenter != null) {
            // Other event types set auto refresh from isOpen, and are ignored when there is no
            // presenter.
            imageView.viewerPresenter.setAutoRefresh(event.isOpen());
        }
    }
}
