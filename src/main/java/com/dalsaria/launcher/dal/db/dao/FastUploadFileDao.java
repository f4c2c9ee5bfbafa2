package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

public interface FastUploadFileDao extends com.wangjie.rapidorm.b.c.a_2<FastUploadFileInfo> {

    /**
     * Declares no exception, so callers get no signal when the delete fails.
     */
    void deleteByFilePath(String filePath);

}
