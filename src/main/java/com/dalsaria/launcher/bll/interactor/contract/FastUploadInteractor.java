/*
 * Contract for the saved fast-upload file list: add, list and delete FastUploadFileInfo entries,
 * plus an Observable of upload status strings.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import io.reactivex.Observable;

import java.util.List;

public interface FastUploadInteractor {

    void saveFastUploadFile(FastUploadFileInfo fastUploadFileInfo);

    List<FastUploadFileInfo> getFastUploadFiles();

    void deleteFastUploadFile(FastUploadFileInfo fastUploadFileInfo);

    Observable<String> observeUploadStatus();
}
