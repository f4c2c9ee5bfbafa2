/*
 * Implements folder lookups as single-column equality queries that each return the first match;
 * exceptions reach the caller, as the interface declares.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.FolderDao;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.wangjie.rapidorm.core.builder.Where;

public class FolderDaoImpl extends BaseDaoImpl<FolderInfo> implements FolderDao {

    public FolderDaoImpl() {
        super(FolderInfo.class);
    }

    @Override
    public FolderInfo findByFolderId(Integer folderId) throws Exception {
        // When several rows share this folderId, only the first one returned is used, because no
        // ordering is given.
        return queryBuilder().setWhere(Where.eq("folderId", folderId)).queryFirst();
    }

    @Override
    public FolderInfo findByTimeStamp(String timeStamp) throws Exception {
        return queryBuilder().setWhere(Where.eq("timeStamp", timeStamp)).queryFirst();
    }
}
