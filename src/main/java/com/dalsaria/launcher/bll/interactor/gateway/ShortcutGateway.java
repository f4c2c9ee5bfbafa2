/*
 * Declares storage operations for shortcuts, folders and recommended-app records, mixing
 * synchronous calls with Observable-returning loads and lookups keyed by id or package name.
 */
package com.dalsaria.launcher.bll.interactor.gateway;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 提供对Component的保存、查询等操作
 */

public interface ShortcutGateway {


    void saveShortcut(Shortcut shortcut);

    Observable<List<Shortcut>> loadShortcuts();

    /**
     * Unlike loadShortcuts, this is a synchronous read that declares Exception, so callers must
     * catch or propagate it.
     */
    List<Shortcut> getAllShortcuts() throws Exception;

    Observable<Shortcut> loadShortcutById(int id);

    void saveFolder(FolderInfo folder);

    List<FolderInfo> getFolders();

    /**
     * This synchronous lookup by package name also declares Exception, while fetchFolderInfo
     * returns its result as an Observable.
     */
    FolderInfo findFolder(String packageName) throws Exception;

    Observable<String> fetchStringByKey(String packageName);

    Observable<RecommendAppModel> loadRecommendApp(String packageName);

    void saveRecommendApp(RecommendAppModel recommendAppModel);

    Observable<String> fetchFolderInfo(Integer id, String packageName);

    void deleteShortcut(Shortcut shortcut);
}
