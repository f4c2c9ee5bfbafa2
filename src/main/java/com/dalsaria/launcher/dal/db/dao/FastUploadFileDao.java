/*
 * Store for upload-file records, adding deletion of the records that match a file path.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

public interface FastUploadFileDao extends BaseDao<FastUploadFileInfo> {

    void deleteByFilePath(String filePath);

}
