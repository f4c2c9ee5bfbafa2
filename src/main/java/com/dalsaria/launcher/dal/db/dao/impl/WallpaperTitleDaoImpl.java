/*
 * Stores wallpaper category titles. saveTitles finds the stored titles that share ids with the
 * incoming batch and removes wallpapers filed under those category ids. It then copies each stored
 * title's isSelect value onto the matching incoming title and upserts the batch. findSelectedOrAll
 * picks one random title whose isSelect equals a fixed string, and falls back to the full list
 * when that yields nothing.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.wangjie.rapidorm.core.builder.Where;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTitleDaoImpl extends BaseDaoImpl<WallpaperTitleBean> implements WallpaperTitleDao {

    public WallpaperTitleDaoImpl() {
        super(WallpaperTitleBean.class);
    }

    @Override
    public void saveTitles(List<WallpaperTitleBean> list) throws Exception {
        // The ids are stored as strings in list order, so position i in ids belongs to list
        // element i; the flag copy below depends on this.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add("" + list.get(i).id);
        }

        try {
            // Finds which incoming ids already exist locally.
            List<WallpaperTitleBean> previousTitles = queryBuilder().setWhere(Where.in("id", ids)).query();
            if (previousTitles != null) {
                updateAll(previousTitles);

                List<String> deleteIds = new ArrayList<>();
                for (int i = 0; i < previousTitles.size(); i++) {
                    deleteIds.add("" + previousTitles.get(i).id);
                }

                String[] params = deleteIds.toArray(new String[deleteIds.size()]);
                String sql = buildDeleteSql(ids);
                execSQL(sql, params);
            }

            // 保留本地已有分类的选中状态
            List<WallpaperTitleBean> all = findAll();
            // Runs after the wallpaper delete but before the upsert, so it still sees the old
            // titles and their flags.
            for (int i = 0; i < all.size(); i++) {
                // Example: incoming ids are [5, 7] and the stored title 7 has isSelect set. Its
                // position is 1, so list.get(1) takes the stored value.
                int position = ids.indexOf(String.valueOf(all.get(i).getId()));
                if (position != -1) {
                    list.get(position).isSelect = all.get(i).isSelect;
                }
            }
            // Upserts the whole incoming batch with the carried-over flags. Stored titles that are
            // absent from the batch are not removed.
            insertOrUpdateAll(list);
        } catch (Exception e) {
            // Any exception in these steps is only logged, so callers see a normal return.
            e.printStackTrace();
        }
    }

    @Override
    public List<WallpaperTitleBean> findAll() throws Exception {
        return queryAll();
    }

    /**
     * Builds the delete with one placeholder for each element of ids.
     */
    private String buildDeleteSql(List<String> ids) {
        return new StringBuffer()
                .append("DELETE FROM WallpaperBean WHERE category IN ")
                .append(placeholders(ids)).toString();
    }

    public List<WallpaperTitleBean> findSelected(String open, String limit) throws Exception {
        // Both arguments are bound as strings, the limit included.
        return rawQuery("SELECT * FROM WallpaperTitleBean WHERE isSelect = ? order by random() limit ?", new String[]{open, limit});
    }

    @Override
    public List<WallpaperTitleBean> findSelectedOrAll() {
        List<WallpaperTitleBean> titleBeanList = null;
        // Starts true so that an exception, a null result or an empty result all fall through to
        // findAll.
        boolean needRetry = true;
        try {
            // Asks for one random title whose isSelect column equals this string.
            titleBeanList = findSelected("sp_iv_switch_open", "1");
            if (titleBeanList != null && titleBeanList.size() != 0) {
                needRetry = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needRetry) {
            try {
                // If findAll also fails, the result is whatever findSelected left behind: null or
                // an empty list.
                titleBeanList = findAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return titleBeanList;
    }

    /**
     * Same builder as in WallpaperDaoImpl: n elements give n '?' separated by commas inside
     * parentheses, and an empty list gives an empty string.
     */
    public static String placeholders(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                stringBuffer.append("(");
                stringBuffer.append("?");
                if (list.size() == 1) {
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

}
