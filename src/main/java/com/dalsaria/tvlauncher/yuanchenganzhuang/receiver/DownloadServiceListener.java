package com.dalsaria.tvlauncher.yuanchenganzhuang.receiver;

/**
 * 对下载任务的操作：取消、暂停、继续。
 */
public interface DownloadServiceListener {
    void onCancel(String task_id, String savename);

    void onPause(String task_id);

    void onResume(String task_id, int priLevel);
}
