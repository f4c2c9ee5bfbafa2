package com.dalsaria.interfase;

import com.dalvino.downloader.entities.DownloadEntry;

/**
 * 下载管理接口
 *
 */
public interface IDownloadOperate<T> {
    /**添加下载监听**/
    void addDownloadObserver();
    /**移除下载监听**/
    void removeDownloadOberver();
    /**查找下载视图**/
    T findDownloadViewByKey(String key);
    /**更新下载进度**/
    void updateDownloadViewProgress(DownloadEntry downloadEntry);
    /**更新下载状态**/
    void updateDownloadViewStatus(DownloadEntry downloadEntry);
}
