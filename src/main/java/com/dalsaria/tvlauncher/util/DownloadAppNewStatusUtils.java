/*
 * Works out where an app stands, installed or at some step of its download record, and turns a
 * click on its download button into one action. getAppStatus checks the installed state first and
 * otherwise maps the stored download status. On the way, getDownloadStatus and getAppStatus delete
 * records whose file is missing or incomplete, or whose download failed, so those apps read as
 * idle. doDownloadButtonOnClick maps that status to an action, may pause, resume, launch or
 * install on its own, and hands the action to the callback. All callers share one instance, whose
 * last click time lets through one click per 350 ms.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.db.DBController;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 *操作控件处理
 */
public class DownloadAppNewStatusUtils {
    /**
     * Receives the single action a click was mapped to; when isHandler is true, the pause, resume,
     * launch or install has already been started before this is called.
     */
    public interface IDownloadButtonClickCallback{
        public enum EnumDownloadButtonClickedAction{
            Action_downloadButton_onclick_runApp,
            Action_downloadButton_onclick_doPuase,
            Action_downloadButton_onclick_doCancel,
            Action_downloadButton_onclick_doResume,
            Action_downloadButton_onclick_doInstall,
            Action_downloadButton_onclick_doStart
        }
        public void OnDownloadButtonClicked(EnumDownloadButtonClickedAction action);
    }
    //app的状态，
    public enum EnumAppStatus{
        AppStatus_unknow,               //未知
        AppStatus_need_download,        //需要下载
        AppStatus_need_update,          //需要更新
        AppStatus_installed,            //已安装
        AppStatus_downloadTask_downloaded,  //下载任务处于已下载状态
        AppStatus_downloadTask_pause,       //下载任务处于暂停状态
        AppStatus_downloadTask_pauseing,    //下载任务正在暂停
        AppStatus_downloadTask_resume,      //下载任务处于继续下载状态
        AppStatus_downloadTask_cancel,      //下载任务处于取消状态
        AppStatus_downloadTask_idle,        //下载任务处于休眠状态
        AppStatus_downloadTask_error,       //下载任务处于错误状态
        AppStatus_downloadTask_wait,        //下载任务等待状态
        AppStatus_downloadTask_downloading, //下载任务正在下载
        AppStatus_downloadTask_connecting,  //链接中
    }
    //操作anr时间
    private final long VAILED_OPERATE_PERIOD = 350;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click is
     * always accepted, and it is shared by every caller of the singleton.
     */
    private long lastOperateTime;//点击操作时间

    private static final DownloadAppNewStatusUtils instance = new DownloadAppNewStatusUtils();

    public static DownloadAppNewStatusUtils getInstance(){
        return instance;
    }

    /**
     * A null package name answers false without asking AppManager.
     */
    public boolean isAppInstalled(String packageName) {
        return packageName != null ? AppManager.checkAPP(packageName) : false;
    }

    /**
     * Returns the downloaded file only when the record's status is completed, the entry is found
     * and the file on disk has exactly totalLength bytes; for example a 5,000,000-byte entry with
     * a 4,999,000-byte file gives null, and every other status also gives null.
     */
    public static File getLocalApp(Context context, final DownloadEntry downloadEntryCustom) {
        File f = null;
        DownloadStatus curDownloadStatus = DBController.getInstance(context).findState(String.valueOf(downloadEntryCustom.id));
        switch (curDownloadStatus) {
            case completed:
                DownloadEntry entity = DownloadManager.getInstance(context).queryDownloadEntry(downloadEntryCustom.id + "");
                if (entity != null) {
                    f = DownloadConfig.getConfig().getDownloadFile(entity.url, context);
                    System.out.println(" File recode ==" + f.getPath());
                    System.out.println(" f.exists() ==" + f.exists());
                    System.out.println(" f.length()==" + f.length());
                    System.out.println(" entity.totalLength==" + entity.totalLength);
                    return f.exists() && f.length() == entity.totalLength ? f : null;
                }
                break;
            default:
                break;
        }
        return f;
    }

    /**
     * Needs a non-null packName and a non-empty id, otherwise the answer is unknown; an installed
     * package wins over any download record, so a finished download of an already installed app
     * still reads as installed.
     */
    public EnumAppStatus getAppStatus(Activity context, DownloadEntry downloadEntity) {
        EnumAppStatus appStatus = EnumAppStatus.AppStatus_unknow;
        if (downloadEntity.packName != null && !TextUtil.isEmpty(downloadEntity.id)) {
            boolean installed = isAppInstalled(downloadEntity.packName);
            if (!installed) {
                // getDownloadStatus may already have deleted a completed or paused record whose
                // file is gone and reported idle.
                DownloadStatus curDownloadStatus = getDownloadStatus(downloadEntity.id);
                System.out.println("curDownloadStatus ==" + curDownloadStatus);
                switch (curDownloadStatus) {
                    case completed:
                        DownloadEntry entity = DownloadManager.getInstance(context).queryDownloadEntry("" + downloadEntity.id);
                        if (entity != null) {
                            File f = DownloadConfig.getConfig().getDownloadFile(entity.url, context);
                            System.out.println(" File recode ==" + f.getPath());
                            System.out.println(" f.exists() ==" + f.exists());
                            System.out.println(" f.length()==" + f.length());
                            System.out.println(" entity.totalLength==" + entity.totalLength);
                            // Only a file of the full expected length counts as downloaded; the
                            // break leaves the switch before the deletion, while a missing entry
                            // or a short file falls through to delete the record and report idle,
                            // so the next click maps to a fresh start.
                            if(f.exists() && f.length() == entity.totalLength){
                                appStatus = EnumAppStatus.AppStatus_downloadTask_downloaded;
                                break;
                            }
                        }
                        //删除所有
                        DownloadManager.getInstance(ZMApplication.getInstance()).deleteDownloadEntry(true,downloadEntity.url,"" + downloadEntity.id);
                        System.out.println(" delete recode ");
                        appStatus = EnumAppStatus.AppStatus_downloadTask_idle;
                        break;
                    case downloading:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_downloading;
                        break;
                    case cancelled:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_cancel;
                        break;
                    case connecting:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_connecting;
                        break;
                    // A failed download is deleted rather than reported, so this method never
                    // returns AppStatus_downloadTask_error and the next click starts the download
                    // again.
                    case error:
                        DownloadManager.getInstance(ZMApplication.getInstance()).deleteDownloadEntry(true,downloadEntity.url,"" + downloadEntity.id);
                        appStatus = EnumAppStatus.AppStatus_downloadTask_idle;
                        System.out.println(" error    error  error error");
                        break;
                    case idle:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_idle;
                        break;
                    case pauseding:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_pauseing;
                        break;
                    case paused:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_pause;
                        break;
                    case resumed:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_resume;
                        break;
                    case waiting:
                        appStatus = EnumAppStatus.AppStatus_downloadTask_wait;
                        break;
                    default:
                        appStatus = EnumAppStatus.AppStatus_unknow;
                        break;


                }
            } else {
                appStatus = EnumAppStatus.AppStatus_installed;
            }
        } else {
            // A missing package name or empty id gives unknown, which a click maps to a start.
            appStatus = EnumAppStatus.AppStatus_unknow;
        }
        return appStatus;
    }

    /**
     * 点击处理
     * @param downLoadEntity
     * @param listener
     * @param isHandler 如果为false是通知页面处理
     */
    public  void doDownloadButtonOnClick(final Activity context, final DownloadEntry downLoadEntity, final IDownloadButtonClickCallback listener, final boolean isHandler){

        // The source emits at most one action and never completes; an accepted click that maps to
        // no action, or the nearly finished download case, emits nothing and the subscriber never
        // hears of it.
        Observable.create(new Observable.OnSubscribe<IDownloadButtonClickCallback.EnumDownloadButtonClickedAction>() {
    @Override
    public void call(Subscriber<? super IDownloadButtonClickCallback.EnumDownloadButtonClickedAction> subscriber) {
        //防anr
        if(isOperateVailed()){
                // Clicks arriving within 350 ms of the last accepted one skip the status lookup
                // entirely.
                EnumAppStatus  appStatus  = getAppStatus(context,downLoadEntity);
                IDownloadButtonClickCallback.EnumDownloadButtonClickedAction action = null;
                // For example a paused record gives doResume and, when isHandler is true, resumes
                // the entry first; a downloaded record gives doInstall, whose install runs later
                // in onNext.
                switch (appStatus) {
                    case AppStatus_downloadTask_downloaded:
                        action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doInstall;
                        break;
                    case AppStatus_need_update:
                    case AppStatus_need_download:
                    case AppStatus_downloadTask_idle:
                    case AppStatus_downloadTask_cancel:
                    case AppStatus_unknow:
                    // A connecting download is treated like a fresh one and mapped to a start.
                    case AppStatus_downloadTask_connecting:
                        action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doStart;
                        break;
                    case AppStatus_downloadTask_wait: {
                        // With isHandler false the entry is left alone and only the pause action
                        // is reported, leaving the work to the page.
                        if(isHandler) {
                            DownloadEntry entry = getDownloadEntry(downLoadEntity.id);
                            if (entry != null) {
                                DownloadManager.getInstance(ZMApplication.getInstance()).pause(entry);
                            }
                        }
                        action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase;
                        break;
                    }
                    case AppStatus_downloadTask_downloading:{
                        DownloadEntry entry = getDownloadEntry(downLoadEntity.id);
                        if(entry != null) {
                            // A click while progress lies strictly between 99 and 100 returns
                            // without emitting, so a download about to finish is not paused.
                            if (entry.progress > 99 && entry.progress < 100) {
                                return ;
                            } else {
                                if (isHandler && entry != null) {
                                    DownloadManager.getInstance(ZMApplication.getInstance()).pause(entry);
                                }
                                action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase;
                            }
                        }else{
                            action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase;
                        }
                        break;
                    }
                    case AppStatus_downloadTask_resume:{
                        if(isHandler) {
                            DownloadEntry entry = getDownloadEntry(downLoadEntity.id);
                            if (entry != null) {
                                DownloadManager.getInstance(ZMApplication.getInstance()).pause(entry);
                            }
                        }
                        action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase;
                        break;
                    }
                    case AppStatus_downloadTask_pause:
                    {
                        if(isHandler) {
                            DownloadEntry entry = getDownloadEntry(downLoadEntity.id);
                            if (entry != null) {
                                DownloadManager.getInstance(ZMApplication.getInstance()).resume(entry);
                            }
                        }
                        action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doResume;
                        break;
                    }
                    // The app is launched inside the emitting code, before the action reaches the
                    // subscriber, and only when isHandler is true.
                    case AppStatus_installed: {
                        if(isHandler){
                            run(context,downLoadEntity.packName);
                        }
                        action = IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_runApp;
                        break;
                    }
                    // AppStatus_downloadTask_pauseing lands here, as would the error status, so a
                    // click during pausing produces no action.
                    default:{
                        break;
                    }
                }
                if(action != null) {
                    subscriber.onNext(action);
                }
        }
    }
}).compose(RxUtils.<IDownloadButtonClickCallback.EnumDownloadButtonClickedAction>defaultSchedulers()).subscribe(new Subscriber<IDownloadButtonClickCallback.EnumDownloadButtonClickedAction>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction enumDownloadButtonClickedAction) {
        // Installing is the one piece of work done in onNext rather than in the emitting code, and
        // only when isHandler is true; the listener, if present, receives every action either way.
        if(enumDownloadButtonClickedAction == IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doInstall && isHandler)
            DownloadFileInstallHelper.doInstallApk(context,downLoadEntity);
        if(listener != null) {
            listener.OnDownloadButtonClicked(enumDownloadButtonClickedAction);
        }
    }
});

    }

    /**
     * No record gives idle; a completed or paused record whose file is null or absent is deleted
     * and also gives idle; any other record returns its stored status unchanged, so a downloading
     * record is reported without checking the file.
     */
    public static DownloadStatus getDownloadStatus(String id){
        DownloadStatus curDownloadStatus = DownloadStatus.idle;
        DownloadEntry entry = DBController.getInstance(ZMApplication.getInstance()).queryById(id);
        if(entry != null) {
            if(entry.status == DownloadStatus.completed || entry.status == DownloadStatus.paused) {
                File f = DownloadConfig.getConfig().getDownloadFile(entry.url, ZMApplication.getInstance());
                if (f==null||!f.exists()) {
                    DownloadManager.getInstance(ZMApplication.getInstance()).deleteDownloadEntry(true,entry.url,"" + entry.id);
                    return  DownloadStatus.idle;
                }
            }
            curDownloadStatus =  entry.status;
        } else {
            curDownloadStatus = DownloadStatus.idle;
        }
        return  curDownloadStatus;
    }

    /**
     * The id is joined to an empty string, so a null id is looked up as the text "null".
     */
    private DownloadEntry getDownloadEntry(String appid){
        return DownloadManager.getInstance(ZMApplication.getInstance()).queryDownloadEntry(""+appid);
    }

    /**
     * Accepts a click only when at least 350 ms have passed since the last accepted one, and only
     * an accepted click moves lastOperateTime: with the last at 1000, a click at 1300 (300 ms) is
     * rejected without resetting the window, and one at 1400 (400 ms) is accepted and becomes the
     * new mark.
     */
    private  boolean isOperateVailed(){
        boolean vaild = false;
        long curTime = System.currentTimeMillis();
        long interval = curTime -lastOperateTime;
        if(interval < VAILED_OPERATE_PERIOD){
        }else{
            lastOperateTime = curTime;
            vaild = true;
        }
        return vaild;
    }
    /**
     * Starts the package's launch activity; when the package has no launch intent, it falls back
     * to the first activity of that package answering ACTION_MAIN with CATEGORY_HOME, and does
     * nothing if neither exists.
     */
    public void run(Activity activity, String packageName) {
        // 如果Intent不为空，说明已安装了应用，运行之
        Intent mintent = activity.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (mintent != null) {
            activity.startActivity(mintent);
        } else {
            /**
             * mintent为空 <p> 1. 没有Home组件 <p> 2. 存在Home组件，但没有Home Entry属性
             * 此时查找该包的Home组件并直接运行
             */

            PackageInfo pi = null;
            // An unknown package makes getPackageInfo throw, which is printed and leaves pi null,
            // so nothing is started.
            try {
                pi = activity.getPackageManager()
                        .getPackageInfo(packageName, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pi != null) {

                Intent mIntent = new Intent(Intent.ACTION_MAIN, null);// 建立Intent

                mIntent.addCategory(Intent.CATEGORY_HOME);
                mIntent.setPackage(pi.packageName);
                List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(mIntent, 0);

                Iterator<ResolveInfo> iterator = apps.iterator();

                // Only the first matching activity is tried; any further matches are ignored.
                if (iterator.hasNext()) {
                    ResolveInfo ri = iterator.next();
                    if (ri != null) {
                        String ppackageName = ri.activityInfo.packageName;
                        String className = ri.activityInfo.name;

                        // 运行
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        ComponentName cn = new ComponentName(ppackageName, className);
                        intent.setComponent(cn);
                        activity.startActivity(intent);
                    }
                }
            }
        }

    }


}
