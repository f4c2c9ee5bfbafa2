package com.dalsaria.launcher.bll.interactor.gateway;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import io.reactivex.Observable;

import java.util.List;

/**
 * 文件夹功能
 */


public interface FolderGateway {
    /**
     * 保存文件夹
     *
     * @param folder   文件夹信息
     */
    void saveFolderAsync(FolderInfo folder);

    /**
     * Returns nothing, so callers learn neither success nor failure.
     */
    void deleteFolderAsync(FolderInfo folder);

    /**
     * 获取文件夹
     *
     * @return 获取的文件夹列表
     */
    List<FolderInfo> getAllFolders();

    /**
     * 通过name查找folder
     */
    FolderInfo getFolderInfoById(Integer name);

    /**
     * 更新该包名的所有item
     */
    void renameShortcut(String packageName, String content);

    /**
     * 更新item
     */
    void saveShortcut(Shortcut shortcut);

    /**
     * 删除该id的所有shortcut
     *
     * @param folderId 对应的folderId 文件夹名称
     */
    void deleteShortcutAsync(Integer folderId);

    /**
     * 监听 包名的监听数据
     *
     * @param packageName 包名 key
     * @param componentName     folder项的参数 name
     */
    Observable<String> findFolderTitles(String packageName, String componentName);

    /**
     * 已知包名 查询item名
     */
    Observable<String> updateFolderName(Integer id, String packageName);

}
