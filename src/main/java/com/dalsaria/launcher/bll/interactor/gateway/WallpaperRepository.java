/*
 * Declares wallpaper data operations. Remote loads, current-wallpaper changes and live-wallpaper
 * lookups return Observables, local title reads and writes are synchronous, and two methods give
 * the USB and file-drive directories.
 */
package com.dalsaria.launcher.bll.interactor.gateway;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 壁纸功能接口
 */

public interface WallpaperRepository {

    /**
     * 同步远程服务器的壁纸
     *
     * @return 壁纸信息列表
     */
    Observable<WallpaperResponse> loadWallpapers(String titleName);

    /**
     * 存储壁纸到本地
     */
    void saveWallpapers(List<WallpaperBean> wallpaperBeans);


    /**
     * 添加壁纸到收藏夹
     */
    Observable<Boolean> setCurrentWallpaper(WallpaperBean wallpaper);

    /**
     * 从收藏夹中移除壁纸
     */
    Observable<Boolean> setCurrentLiveWallpaper(WallpaperBean wallpaper);

    /**
     * 获取壁纸分类
     */
    Observable<WallpaperTitleResponse> loadWallpaperTitles();


    /**
     * A synchronous local read. loadWallpaperTitles returns titles as an Observable, and
     * getDefaultTitles is a separate synchronous list.
     */
    List<WallpaperTitleBean> getLocalTitles();

    List<WallpaperTitleBean> getDefaultTitles();

    /**
     * Takes one title bean at a time and returns nothing, so the caller gets no success signal.
     */
    void updateWallpaperTitle(WallpaperTitleBean wallpaperTitleBean);

    /**
     * 获取壁纸缓存目录
     */
    File getUsbWallpaperDir();

    /**
     * 获取壁纸下载目录
     */
    File getFileDriveWallpaperDir();

    /**
     * This method, loadCurrentWallpaper and loadWallpaperState all emit plain Object values, so
     * the declared type says nothing about their content.
     */
    Observable<Object> loadWallpaperBySwitch();

    /**
     * 清空所有壁纸
     */
    Observable<Object> loadCurrentWallpaper();

    /**
     * 同步壁纸
     */
    Observable<Object> loadWallpaperState();

    /**
     * 获取动态壁纸
     */
    Observable<WallpaperLive> loadLiveWallpaper(String category);

    /**
     * 是否允许动态壁纸
     */
    boolean isLiveWallpaperSet();
}
