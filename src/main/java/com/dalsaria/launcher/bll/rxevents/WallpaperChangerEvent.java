package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

public class WallpaperChangerEvent {
    private WallpaperBean wallpaperBean;

    public WallpaperChangerEvent(WallpaperBean wallpaperBean) {
        this.wallpaperBean = wallpaperBean;
    }

    public WallpaperBean getWallpaperBean() {
        return wallpaperBean;
    }
}
