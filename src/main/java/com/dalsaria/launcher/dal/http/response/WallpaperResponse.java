package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import java.util.List;

/**
 * The wallpapers of one category; code 0 on success.
 */
public class WallpaperResponse {
    public int code;
    public List<WallpaperBean> imgs;
}
