/*
 * Implements shortcut storage. Lookup by index throws to the caller, while folder deletion and
 * alias updates log and swallow failures. updateAppAlias reads every shortcut of a package, sets
 * the alias on each, and upserts them back.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.wangjie.rapidorm.core.builder.Where;

import java.util.ArrayList;
import java.util.List;

public class ShortcutDaoImpl extends BaseDaoImpl<Shortcut> implements ShortcutDao {

    public ShortcutDaoImpl() {
        super(Shortcut.class);
    }

    @Override
    public Shortcut findByIndex(int index) throws Exception {
        // Returns only the first shortcut stored at this index.
        return queryBuilder().setWhere(Where.eq("index", index)).queryFirst();
    }

    @Override
    public void deleteByFolderId(Integer folderId) {
        try {
            // Deletes every shortcut carrying this folderId.
            deleteBuilder().setWhere(Where.eq("folderId", folderId)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void updateAppAlias(String packageName, String appAlias) {
        List<Shortcut> shortcutList;
        try {
            shortcutList = queryBuilder().setWhere(Where.eq("packageName", packageName)).query();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed read the list is empty, so the loop and upsert below change nothing.
            shortcutList = new ArrayList<>();
        }

        for (Shortcut shortcut : shortcutList) {
            shortcut.setAppAlias(appAlias);
        }

        try {
            // Runs even when no shortcut matched the package, with an empty list.
            insertOrUpdateAll(shortcutList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
