/*
 * A thin wrapper over the shortcut DAO. The reads and the single-row insert and delete catch and
 * print any exception, returning an empty list or null when they fail. deleteShortcutById and
 * updatePackageName call the DAO with no try, so their exceptions reach the caller.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShortcutInteractorImpl extends BaseInteractor {

    @Inject
    ShortcutDao shortcutDao;

    public ShortcutInteractorImpl() {
        this.getDataManager().inject(this);
    }

    public List<Shortcut> queryAll() {
        try {
            return shortcutDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Null means either that there is no shortcut for the id or that the DAO failed.
     */
    public Shortcut getShortcutById(int id) {
        try {
            return shortcutDao.findByIndex(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertShortcut(Shortcut shortcut) {
        try {
            shortcutDao.insert(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteShortcut(Shortcut shortcut) {
        try {
            shortcutDao.delete(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteShortcutById(Integer id) {
        // The given id goes to the DAO's delete-by-folder-id query.
        shortcutDao.deleteByFolderId(id);
    }

    public void updatePackageName(String packageName, String appAlias){
        // Sets the alias for the given package through the DAO.
        shortcutDao.updateAppAlias(packageName, appAlias);
    }
}
