/*
 * Runs as a started, unbound service that receives app install/uninstall events and download
 * control commands. It gets these by registering itself with AppInstallOrUnInstallReceiver and
 * DownloadServiceReceiver in onCreate and unregistering in onDestroy. Of the listener callbacks,
 * only unInstall performs an action, which is to show a long toast. The download lists and map are
 * fields that onDestroy leaves null.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.dalsaria.tvlauncher.BroadcastReceiver.AppInstallOrUnInstallListener;
import com.dalsaria.tvlauncher.yuanchenganzhuang.database.DownloadApkEntityDao;
import com.dalsaria.tvlauncher.yuanchenganzhuang.receiver.AppInstallOrUnInstallReceiver;
import com.dalsaria.tvlauncher.yuanchenganzhuang.receiver.DownloadServiceListener;
import com.dalsaria.tvlauncher.yuanchenganzhuang.receiver.DownloadServiceReceiver;
import com.dalsaria.tvlauncher.yuanchenganzhuang.receiver.FileDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件下载服务(管理所有的下载)
 */
public class DownloadService extends Service implements AppInstallOrUnInstallListener, DownloadServiceListener {

    private final String TAG = "DownloadService";
    /**
     * Set in onCreate and used by the toast in unInstall, so it is null before onCreate runs.
     */
    private Context mContext;
    /** 下载任务线程数量*/
    private int threadNum = 3;
    private int mTaskNum = 2;
    /** 正在下载列表 */
    private ArrayList<HashMap<String, String>> mCurrentDownloadingLists = null;
    /** 等待下载列表 */
    private ArrayList<HashMap<String, String>> mWaitingDownloadLists = null;
    /**
     * Values are weak references, so holding a FileDownloader here does not keep it from being
     * garbage collected.
     */
    private HashMap<String , WeakReference<FileDownloader>> mDownloaderLists = null;
    private DownloadApkEntityDao dao = null;


    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Registering in onCreate runs once per service instance and is paired with the unregister
        // calls in onDestroy.
        AppInstallOrUnInstallReceiver.register(this,this);
        DownloadServiceReceiver.register(this,this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // If the process is killed, the system restarts the service and redelivers the last intent
        // it was given.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Whichever branch runs, all three collection fields end up null before the receivers are
        // unregistered.
        try{
            mCurrentDownloadingLists = new ArrayList<>();
            mCurrentDownloadingLists.clear();
            mCurrentDownloadingLists = null;
            mWaitingDownloadLists = new ArrayList<>();
            mWaitingDownloadLists.clear();
            mWaitingDownloadLists = null;
            mDownloaderLists = new HashMap<>();
            mDownloaderLists.clear();;
            mDownloaderLists = null;
        }catch (NullPointerException e){
            mCurrentDownloadingLists = null;
            mWaitingDownloadLists = null;
            mDownloaderLists = null;
        }

        // The receivers are unregistered last, after the collections are dropped, so both
        // registrations made in onCreate are undone.
        AppInstallOrUnInstallReceiver.unregister(this);
        DownloadServiceReceiver.unregister(this);
    }

    @Override
    public void onCancel(String task_id, String savename) {
    }

    @Override
    public void onPause(String task_id) {
    }

    @Override
    public void onResume(String task_id, int priLevel) {
    }

    @Override
    public void install(String apk_pn, boolean isInBack) {
    }

    @Override
    public void unInstall(String apk_pn) {
        // The toast is shown with the service context stored in onCreate and uses the long display
        // duration.
        Toast.makeText(mContext,"霍霍霍",Toast.LENGTH_LONG).show();
    }



}
