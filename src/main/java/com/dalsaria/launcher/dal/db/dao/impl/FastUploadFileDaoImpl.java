/*
 * Deletes upload-file records by an exact match on the filePath column; errors are printed and
 * never thrown.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileDao;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.wangjie.rapidorm.core.builder.Where;

public class FastUploadFileDaoImpl extends BaseDaoImpl<FastUploadFileInfo> implements FastUploadFileDao {
    public FastUploadFileDaoImpl() {
        super(FastUploadFileInfo.class);
    }
    @Override
    public void deleteByFilePath(String filePath) {
        try {
            // Removes every row whose filePath equals the argument, so duplicate records for one
            // path all go at once.
            deleteBuilder().setWhere(Where.eq("filePath", filePath)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
