/*
 * Screensaver store offering a batch save, a full read, and a pass that deletes local entries
 * whose image address matches incoming ones. Both write methods report success as a boolean
 * instead of throwing.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;

import java.util.List;

public interface ScreensaverDao extends BaseDao<Screensaver> {
    /**
     * 将结果保存到数据库
     */
    boolean saveAll(List<Screensaver> screensaverList);
    List<Screensaver> findAll();
    /**
     * 删除本地图片地址与新屏保相同的屏保
     */
    boolean saveAndDeleteStale(List<Screensaver> screensavers);
}
