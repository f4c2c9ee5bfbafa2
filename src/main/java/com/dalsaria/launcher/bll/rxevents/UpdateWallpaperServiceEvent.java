package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Type 1: the hour changed (the automatic wallpaper follows the time of day); other types switch the automatic wallpaper on or off.
 */
public class UpdateWallpaperServiceEvent {
    private int hour;
    private int type;
    private boolean isOpen;

    public UpdateWallpaperServiceEvent(int hour, int type) {
        this.hour = hour;
        this.type = type;
    }

    public int getHour() {
        return hour;
    }

    public int getType() {
        return type;
    }

    /** True when automatic wallpaper change is being switched on. */
    public boolean isOpen() {
        return isOpen;
    }

    public static void postStartAutoWallpaper() {
        UpdateWallpaperServiceEvent event = new UpdateWallpaperServiceEvent(-1, 2);
        event.isOpen = true;
        RxBus.get().post(event);
    }

    public static void postCancelAutoWallpaper() {
        RxBus.get().post(new UpdateWallpaperServiceEvent(-1, 2));
    }
}
