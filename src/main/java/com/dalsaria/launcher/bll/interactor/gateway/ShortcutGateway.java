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


    /**
     * Saving and deleting return nothing, so callers learn neither success nor failure.
     */
    void saveShortcut(Shortcut shortcut);

    Observable<List<Shortcut>> observeShortcuts();

    /**
     * Throws a checked Exception, unlike the Observable lookups.
     */
    List<Shortcut> getAllShortcuts() throws Exception;

    Observable<Shortcut> findShortcut(int id);

    void updateFolder(FolderInfo folder);

    List<FolderInfo> getAllFolders();

    /**
     * Declares a checked Exception. The lookup takes a package name.
     */
    FolderInfo findFolderByName(String packageName) throws Exception;

    Observable<String> fetchIconUrl(String packageName);

    Observable<RecommendAppModel> fetchRecommendApp(String packageName);

    void saveRecommendApp(RecommendAppModel recommendAppModel);

    Observable<String> queryNameById(Integer id, String packageName);

    void deleteShortcut(Shortcut shortcut);
}
