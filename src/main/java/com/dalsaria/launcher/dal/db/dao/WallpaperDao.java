package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.List;

/**
 * Wallpaper store that saves wallpapers under an id and answers cross-table reads: operated
 * wallpapers, collected wallpapers, and one random wallpaper from chosen categories.
 */
public interface WallpaperDao extends BaseDao<WallpaperBean> {

    /**
     * The implementation fills an empty id from the download URL and drops any entry that has
     * neither.
     */
    void saveWithIds(List<WallpaperBean> list) throws Exception;

    /**
     * 查询曾操作过的壁纸
     */
    List<WallpaperBean> findOperated();

    /**
     * 从数据库中随机查出选中类型中的任意一张图
     */
    WallpaperBean findRandomByCategory(List<WallpaperTitleBean> label);

    /**
     * 从数据库中查询已收藏
     */
    List<WallpaperBean> findCollected() throws Exception;
}
