/*
 * Pairs the quick-transfer screen's view and presenter interfaces: the presenter loads, uploads,
 * deletes and opens FastUploadFileInfo items, and the view shows the list, remembers a file to
 * open after an install, and returns its current list.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface FileFastTransmissionContract {
    interface View2 extends BaseView {

        void showFileList(List<FastUploadFileInfo> fileList, boolean isArr);

        void setFileToOpen(String file);

        List<FastUploadFileInfo> getFileList();
    }

    interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {
        void uploadFile(FastUploadFileInfo fileInfo);

        void deleteFile(FastUploadFileInfo fileInfo);

        void openFile(FastUploadFileInfo fileInfo);

        void loadFileList();
    }
}
