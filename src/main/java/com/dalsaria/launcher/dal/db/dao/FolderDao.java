/*
 * Folder record store that looks up a single folder by its id or by its timestamp string.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

public interface FolderDao extends BaseDao<FolderInfo> {
    FolderInfo findByFolderId(Integer folderId) throws Exception;
    FolderInfo findByTimeStamp(String timeStamp) throws Exception;
}
