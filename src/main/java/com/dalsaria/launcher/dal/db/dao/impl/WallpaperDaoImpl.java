/*
 * Stores wallpapers and answers three cross-table reads with raw SQL. These are: wallpapers whose
 * id appears in the operation table, collected wallpapers that are not tagged image_live, and one
 * random wallpaper from a set of category ids. saveWithIds gives every saved row an id, taking the
 * download URL when none is set, which is the key the collection and operation stores also write.
 * The random pick retries through a retryCount field shared by all calls on this instance.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDaoImpl extends BaseDaoImpl<WallpaperBean> implements WallpaperDao {
    /**
     * Counts the retries made so far in the current findRandomByCategory chain. It is reset to 0
     * when the chain ends, whether a row was found or the chain gave up.
     */
    private int retryCount;

    public WallpaperDaoImpl() {
        super(WallpaperBean.class);
    }

    @Override
    public void saveWithIds(List<WallpaperBean> list) throws Exception {
        List<WallpaperBean> ids = new ArrayList<>();
        for (WallpaperBean wallpaperBean : list) {
            // An empty id is replaced by the download URL, which changes the caller's bean. A bean
            // with neither value is left out of the save.
            if (TextUtils.isEmpty(wallpaperBean.id)) {
                if (!TextUtils.isEmpty(wallpaperBean.downloadUrl)) {
                    wallpaperBean.id = wallpaperBean.downloadUrl;
                    ids.add(wallpaperBean);
                }
            } else {
                ids.add(wallpaperBean);
            }
        }
        // When no entry has a usable key, the database is not touched at all.
        if (ids.size() == 0) {
            return;
        }
        insertOrUpdateAll(ids);
    }

    @Override
    public List<WallpaperBean> findOperated() {
        List<WallpaperBean> operateList = null;
        try {
            // Returns null, not an empty list, when this query throws.
            operateList = rawQuery("SELECT * FROM WallpaperBean WHERE id IN " +
                    "( SELECT id FROM WallpaperOperationBean)", new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operateList;
    }

    @Override
    public WallpaperBean findRandomByCategory(List<WallpaperTitleBean> label) {
        List<String> titleIdList = new ArrayList<>();
        for (int i = 0; i < label.size(); i++) {
            // Titles with id -1 or -2 are never used in the category filter.
            if (label.get(i).getId() == -2 || label.get(i).getId() == -1) {
                continue;
            }
            // Each id is bound as a string, one for each placeholder.
            titleIdList.add("" + label.get(i).id);
        }
        if (titleIdList.isEmpty()) {
            return null;
        }

        String[] params = titleIdList.toArray(new String[titleIdList.size()]);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" SELECT * FROM WallpaperBean WHERE category IN ");
        // Three ids give (?,?,?). The closing parenthesis separates the list from order by, which
        // has no leading space.
        stringBuffer.append(placeholders(titleIdList));
        // Sorting by SQLite's random() and keeping one row picks a single matching wallpaper at
        // random.
        stringBuffer.append("order by random()").append(" limit 1");

        List<WallpaperBean> wallpaperBeans = null;
        boolean needRetry = false;
        Log.i("WallpaperOperation", stringBuffer.toString());
        try {
            wallpaperBeans = rawQuery(stringBuffer.toString(), params);
            // An empty result also counts as a failure, so a category set with no wallpapers is
            // queried again before the method gives up.
            if (wallpaperBeans == null || wallpaperBeans.size() == 0) {
                needRetry = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            needRetry = true;
        }
        // 查询失败时最多重试 3 次，成功后重置计数
        if (needRetry && retryCount < 3) {
            // Retries recursively with the same labels. Trace with no matches: the calls see
            // retryCount 0, 1, 2 and 3, and the fourth call resets it to 0 and returns null, so at
            // most four queries run.
            retryCount++;
            return findRandomByCategory(label);
        }
        // Only the innermost call of a chain reaches this line; outer calls return its result, so
        // the reset happens once per chain.
        retryCount = 0;
        if (needRetry) {
            return null;
        }
        // needRetry is false only when the list was non-null and non-empty, so element 0 exists.
        return wallpaperBeans.get(0);
    }

    /**
     * Builds a parenthesised list with one '?' per element: size 1 gives (?) and size 3 gives
     * (?,?,?). An empty list gives an empty string; findRandomByCategory returns early in that
     * case before calling it.
     */
    public static String placeholders(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                stringBuffer.append("(");
                stringBuffer.append("?");
                if (list.size() == 1) {
                    // A single element closes the list here, because the last-element branch is
                    // never reached when the size is 1.
                    stringBuffer.append(")");
                }
            } else if (i == list.size() - 1) {
                stringBuffer.append(",");
                stringBuffer.append("?");
                stringBuffer.append(")");
            } else {
                stringBuffer.append(",");
                stringBuffer.append("?");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public List<WallpaperBean> findCollected() throws Exception {
        // Rows tagged image_live are left out. The subquery relies on collection records sharing
        // the wallpaper row's id.
        return rawQuery("SELECT * FROM WallpaperBean WHERE id IN " +
                "( SELECT id FROM WallpaperCollectionBean) and tag <> 'image_live'", new String[0]);
    }
}
