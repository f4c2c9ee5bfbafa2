/*
 * Public-field response holding a code, message, count, an openLive flag with its live title
 * entry, and the WallpaperTitleBean list.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.List;

public class WallpaperTitleResponse {

    public int code;
    public String msg;
    public int num;
    public int openLive;
    public WallpaperTitleBean live;
    public String tmp;

    public List<WallpaperTitleBean> data;
}
