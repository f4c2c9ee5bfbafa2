/*
 * Stores and lists pending fast-upload file records through FastUploadFileDao, and passes
 * upload-status requests to the server interactor. Calls run synchronously on the caller's thread.
 * Save swallows every Throwable, listing returns null on Exception, and delete lets failures
 * propagate.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileDao;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

public class FastUploadFileInteractorImpl extends BaseInteractor implements FastUploadInteractor {

    @Inject
    FastUploadFileDao fastUploadFileInfoDao;

    @Inject
    ServerInteractor httpInteractor;


    public FastUploadFileInteractorImpl() {
        getDataManager().inject(this);
    }

    @Override
    public void saveFastUploadFile(FastUploadFileInfo fastUploadFileInfo) {
        try {
            fastUploadFileInfoDao.insertOrUpdate(fastUploadFileInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<FastUploadFileInfo> getFastUploadFiles() {
        try {
            return fastUploadFileInfoDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query gives null, not an empty list, so callers must check for it.
        return null;
    }

    @Override
    public void deleteFastUploadFile(FastUploadFileInfo fastUploadFileInfo) {
        // Rows are matched by file path alone and the argument's other fields are ignored. A null
        // argument throws before the DAO is reached.
        fastUploadFileInfoDao.deleteByFilePath(fastUploadFileInfo.getFilePath());
    }


    @Override
    public Observable<String> observeUploadStatus() {
        // Returns the server interactor's getUpdateUrl stream unchanged.
        return httpInteractor.getUpdateUrl();
    }
}
