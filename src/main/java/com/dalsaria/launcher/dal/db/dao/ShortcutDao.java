/*
 * Shortcut store with lookup by index, removal of all shortcuts in a folder, and setting the alias
 * on every shortcut of one package.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

public interface ShortcutDao extends BaseDao<Shortcut> {
    Shortcut findByIndex(int index) throws Exception;
    void deleteByFolderId(Integer folderId);
    void updateAppAlias(String packageName, String appAlias);
}
