/*
 * Keeps the local screensaver table in step with incoming screensavers. saveAndDeleteStale reads
 * every local row. For each incoming entry that has an image address, it strips any query string
 * and deletes the local rows whose address contains the rest. saveAll separately upserts a list.
 * Both return false on any exception and true otherwise, and findAll falls back to an empty list
 * when the read fails.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.wangjie.rapidorm.core.builder.Where;

import java.util.ArrayList;
import java.util.List;

public class ScreensaverDaoImpl extends BaseDaoImpl<Screensaver> implements ScreensaverDao {
    public ScreensaverDaoImpl() {
        super(Screensaver.class);
    }

    @Override
    public boolean saveAll(List<Screensaver> screensaverList) {
        try {
            // Reaching this line means the whole upsert call completed without throwing.
            insertOrUpdateAll(screensaverList);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除本地图片地址与新屏保相同的屏保
     */
    @Override
    public boolean saveAndDeleteStale(List<Screensaver> screensavers){
        // The whole pass sits in one try, so a failed delete stops the remaining entries from
        // being checked and makes the method return false.
        try {
            //1.查询出本地所有“已有”的屏保
            List<Screensaver> localScreensavers = findAll();

            //2.找出“新”的屏保集合
            for (int i = 0; i < screensavers.size(); i++) {
                // Incoming entries without an image address are skipped, because they have no
                // prefix to match.
                if (!TextUtils.isEmpty(screensavers.get(i).getImages())){

                    //2.1屏保图片的url地址
                    String imageUrl = screensavers.get(i).getImages();

                    //2.2去掉url地址之后的参数（搜索出"?"所在的位置，取其前方的子串，就是url地址）
                    int queryIndex = screensavers.get(i).getImages().indexOf("?");
                    // A '?' is treated as the start of a query only after the first character; at
                    // index 0 the full string is kept. Example: img/a.jpg?w=10 gives img/a.jpg.
                    if (queryIndex>0){
                        imageUrl = screensavers.get(i).getImages().substring(0,queryIndex);
                    }

                    //3.1遍历本地已有的屏保集合，如果有一个和“新”屏保url地址前缀部分相同，则将该本地屏保删除
                    for (Screensaver localScreensaver : localScreensavers) {
                        if (localScreensaver != null && !TextUtils.isEmpty(localScreensaver.getImages())) {
                            // This is a substring test, not an equality test. A local address
                            // img/a.jpg?v=2 contains img/a.jpg and is deleted, as is any longer
                            // address that embeds the prefix.
                            if (localScreensaver.getImages().contains(imageUrl)) {
                               // The delete uses the local row's full image value, so it removes
                               // all rows sharing that value. The in-memory local list is not
                               // refreshed, so a later incoming entry can match the same row and
                               // repeat the delete.
                               deleteBuilder().setWhere(Where.eq("images",localScreensaver.getImages())).delete();

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // True only when the read and every delete completed without an exception.
        return true;
    }

    @Override
    public List<Screensaver> findAll() {
        List<Screensaver> screensaverList;
        try {
            screensaverList = queryAll();
        } catch (Exception e) {
            // A failed read is not logged and gives an empty list, so saveAndDeleteStale then
            // deletes nothing.
            screensaverList = new ArrayList<>();
        }
        return screensaverList;
    }
}
