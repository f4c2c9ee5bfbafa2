package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import io.reactivex.Observable;

import java.util.List;

public interface FolderInteractor {
    /** Inserts the folder (a null id gets a new one) or replaces the row with its id; async. */
    void saveFolder(FolderInfo folder);

    List<FolderInfo> queryAll();

    /**
     * The only method here declaring a checked Exception, so callers must handle it, unlike
     * getFolderById.
     */
    FolderInfo getFolderByName(String folderName) throws Exception;

    Observable<String> observeFolderName(String title, String hint);

    Observable<String> observeFolderTitle(Integer id, String title);

    FolderInfo getFolderById(Integer id);

    /** Rewrites the existing row with the folder's id; async. */
    void updateFolder(FolderInfo folderInfo);

    /** Deletes the folder's row; async. */
    void deleteFolder(FolderInfo folderInfo);
}
