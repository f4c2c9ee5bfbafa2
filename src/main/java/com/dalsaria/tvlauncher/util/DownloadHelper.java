/*
 * Maps an app's install state and its DownloadManager record to one AppStatus, and turns a
 * download-button click into the matching ButtonAction. handleButtonClick runs performAction on
 * the SchedulerProvider.net() scheduler: performAction drops clicks that come too fast, reads the
 * status through getAppStatus, may launch the app or pause or resume the download itself when the
 * action view is visible, and emits at most one action. The observer then starts installation for
 * a doInstall click and hands the action to the listener. Records in error, and records whose file
 * is missing or whose length differs from the expected total, are deleted and reported as idle.
 */
package com.dalsaria.tvlauncher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.ApkInstaller;
import com.dalsaria.launcher.receiver.ReceiverHelper;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class DownloadHelper {
    /**
     * Called from handleButtonClick's observer after any install step; because no observeOn is
     * applied, it runs on the net scheduler thread rather than the main thread.
     */
    public interface DownloadButtonListener {

        public enum ButtonAction {
            Action_downloadButton_onclick_runApp,
            Action_downloadButton_onclick_doPuase,
            Action_downloadButton_onclick_doCancel,
            Action_downloadButton_onclick_doResume,
            Action_downloadButton_onclick_doInstall,
            Action_downloadButton_onclick_doStart,

        }

        void OnDownloadButtonClicked(ButtonAction action);
    }

    /**
     * getAppStatus maps most DownloadStatus values directly onto the downloadTask values, except
     * that a completed record can become idle when its file does not check out, and an error
     * record always becomes idle.
     */
    public enum AppStatus {
        AppStatus_unknow,
        AppStatus_need_download,
        AppStatus_need_update,
        AppStatus_installed,
        AppStatus_downloadTask_downloaded,
        AppStatus_downloadTask_pause,
        AppStatus_downloadTask_pauseing,
        AppStatus_downloadTask_resume,
        AppStatus_downloadTask_cancel,
        AppStatus_downloadTask_idle,
        AppStatus_downloadTask_error,
        AppStatus_downloadTask_wait,
        AppStatus_downloadTask_downloading,
        AppStatus_downloadTask_connecting,
    }

    /**
     * Clicks closer than 350 ms to the last accepted click are dropped. Example: clicks at 1000 ms
     * and 1200 ms, the second is dropped; a third at 1400 ms passes, since a dropped click does
     * not move lastClickTime.
     */
    private final long minClickInterval = 350;
    private long lastClickTime;

    /**
     * An instance made directly keeps its own click timer, separate from the shared INSTANCE.
     */
    public DownloadHelper() {
    }

    private static final DownloadHelper INSTANCE = new DownloadHelper();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }


    /**
     * Returns the downloaded file only when the manager reports the entry completed and the file
     * on disk exists with a length equal to the recorded totalLength; in every other case it
     * returns null.
     */
    public static File getCompletedFile(Context context, DownloadEntry entry) {
        File f = null;
        DownloadStatus status = DownloadManager.getInstance(context).findState("" + entry.id);
        switch (status) {
            case completed: {

                DownloadEntry ecode = DownloadManager.getInstance(context).queryDownloadEntry("" + entry.id);
                if (ecode != null) {
                    f = DownloadManager.getInstance(context).getDownloadFile(ecode.url);

                    System.out.println(" File recode ==" + f.getPath());
                    System.out.println(" f.exists() ==" + f.exists());
                    System.out.println(" f.length()==" + f.length());
                    System.out.println(" entity.totalLength==" + ecode.totalLength);

                    // Example: totalLength 5000000 with a 4999000-byte file fails this test, so
                    // null is returned even though the state says completed.
                    if (f.exists() && f.length() == ecode.totalLength) {
                        return f;
                    }
                }

            }
            break;

            default:
                break;
        }

        return null;
    }

    /**
     * Uses the application instance instead of a passed context; with no stored record the result
     * is idle.
     */
    public static DownloadStatus getDownloadStatus(String id) {
        DownloadEntry entity = DownloadManager.getInstance(ZMApplication.instance).queryDownloadEntry(id);
        if (entity != null) {
            // Only completed and paused records are checked on disk, because those states imply a
            // file should already exist.
            if (entity.status == DownloadStatus.completed || entity.status == DownloadStatus.paused) {
                File f = DownloadManager.getInstance(ZMApplication.instance).getDownloadFile(entity.url);
                if (f != null && f.exists()) {
                    return entity.status;
                } else {
                    // A completed or paused record whose file is gone is deleted here, so the next
                    // lookup finds no record and also gives idle.
                    DownloadManager.getInstance(ZMApplication.instance).deleteDownloadEntry(true, entity.url, "" + entity.id);
                    return DownloadStatus.idle;
                }

            } else {
                return entity.status;
            }
        } else {
            return DownloadStatus.idle;
        }
    }

    public AppStatus getAppStatus(Context context, DownloadEntry entry) {
        // Without a package name or an id neither the install check nor the download lookup can
        // run, so the status stays unknown.
        if (entry.packName == null || StringUtils.isEmpty(entry.id)) {
            return AppStatus.AppStatus_unknow;
        }
        AppStatus status = AppStatus.AppStatus_unknow;
        // An installed package wins over any download record, so an app that is installed while a
        // download is still stored reports installed.
        if (!AppUtils.isAppInstalled(entry.packName)) {
            //需要下载
            DownloadStatus s = getDownloadStatus(entry.id);
            File f;
            DownloadEntry ecode;
            System.out.println("curDownloadStatus ==" + s);
            switch (s) {
                // getDownloadStatus has already confirmed the file exists; this case also compares
                // its length with totalLength before calling it downloaded.
                case completed: {

                    ecode = DownloadManager.getInstance(context).queryDownloadEntry("" + entry.id);
                    if (ecode != null) {
                        f = DownloadManager.getInstance(ZMApplication.instance).getDownloadFile(ecode.url);

                        System.out.println(" File recode ==" + f.getPath());
                        System.out.println(" f.exists() ==" + f.exists());
                        System.out.println(" f.length()==" + f.length());
                        System.out.println(" entity.totalLength==" + ecode.totalLength);

                        if (f.exists() && f.length() == ecode.totalLength) {
                            status = AppStatus.AppStatus_downloadTask_downloaded;
                            return status;
                        }
                    }

                    // A completed record that fails the length check, or whose record can no
                    // longer be queried, is deleted so the next click can start a fresh download.
                    DownloadManager.getInstance(ZMApplication.instance).deleteDownloadEntry(true, entry.url, "" + entry.id);
                    System.out.println(" delete recode ");

                    status = AppStatus.AppStatus_downloadTask_idle;
                }
                break;
                case pauseding:
                    status = AppStatus.AppStatus_downloadTask_pauseing;
                    break;
                case error:
                    // An error record is deleted as well and reported as idle, which makes the
                    // next click start over rather than resume.
                    DownloadManager.getInstance(ZMApplication.instance).deleteDownloadEntry(true, entry.url, "" + entry.id);
                    status = AppStatus.AppStatus_downloadTask_idle;
                    System.out.println(" error    error  error error");
                    break;
                case cancelled:
                    status = AppStatus.AppStatus_downloadTask_cancel;
                    break;
                case connecting:
                    status = AppStatus.AppStatus_downloadTask_connecting;
                    break;
                case downloading:
                    status = AppStatus.AppStatus_downloadTask_downloading;
                    break;
                case idle:
                    status = AppStatus.AppStatus_downloadTask_idle;
                    break;
                case paused:
                    status = AppStatus.AppStatus_downloadTask_pause;
                    break;
                case waiting:
                    status = AppStatus.AppStatus_downloadTask_wait;
                    break;
                case resumed:
                    status = AppStatus.AppStatus_downloadTask_resume;
                    break;
                default:
                    break;
            }
        } else {
            status = AppStatus.AppStatus_installed;
        }
        return status;
    }

    public void handleButtonClick(Context context, DownloadEntry entry, DownloadButtonListener listener, boolean actionViewVisible) {
        // performAction decides the action off the main thread, since its status checks query the
        // download manager and the file system.
        Observable.create(emitter -> performAction(context, entry, actionViewVisible, emitter))
                .subscribeOn(SchedulerProvider.net())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        // performAction only ever emits ButtonAction values, so this cast holds.
                        handleAction((DownloadButtonListener.ButtonAction) o);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    public void handleAction(DownloadButtonListener.ButtonAction action) {

                        // Installation starts here only for a doInstall action with the action
                        // view visible; in every other case the action just goes to the listener.
                        if (action == DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doInstall &&
                                actionViewVisible) {
                            File apkPath = DownloadManager.getInstance(ZMApplication.instance).getDownloadFile(entry.url);
                            // When the downloaded file is gone, a message is shown and the method
                            // returns, so the listener is not told about this click.
                            if (apkPath == null || !apkPath.exists()) {
                                UiHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppCacheCleaner.show("");
                                    }
                                });
                                return;
                            }
                            UiHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppCacheCleaner.show("开始安装应用");
                                }
                            });
                            // The receiver helper is told that installation started only after the
                            // install call returns.
                            ApkInstaller.install(apkPath, entry.packName);
                            ReceiverHelper.onInstallStarted();
                        }
                        if (listener != null) {
                            listener.OnDownloadButtonClicked(action);
                        }
                    }
                });
    }

    private void performAction(Context context, DownloadEntry entry, boolean actionViewVisible, ObservableEmitter emitter) throws Exception {
        // A dropped click emits nothing, not even completion, so the listener hears nothing for
        // it.
        if (!isClickAllowed()) {
            return;
        }
        AppStatus status = getAppStatus(context, entry);
        DownloadButtonListener.ButtonAction action = null;
        // Statuses without a case here, such as pauseing, leave action null, so only completion is
        // emitted.
        switch (status) {
            case AppStatus_need_download:
            case AppStatus_need_update:
            case AppStatus_downloadTask_idle:
            case AppStatus_downloadTask_cancel:
            case AppStatus_unknow:
            case AppStatus_downloadTask_connecting:
                // For these statuses nothing is started here; starting the download is left to the
                // listener that receives doStart.
                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doStart;
                break;
            case AppStatus_installed:
                // The app is launched here only while the action view is visible, but runApp is
                // emitted either way.
                if (actionViewVisible) {
                    run(context, entry.packName);
                }
                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_runApp;
                break;
            case AppStatus_downloadTask_downloading:
                DownloadEntry et1 = queryEntry(entry.id);
                // When the stored progress is above 99 and below 100, the click is dropped with no
                // action emitted, leaving a nearly finished download running.
                if (et1 != null && et1.progress > 99 && et1.progress < 100) {
                    return;
                }
                // The pause request needs both a visible action view and a stored record; the
                // doPuase action is emitted even when neither holds.
                if (actionViewVisible && et1 != null) {
                    DownloadManager.getInstance(ZMApplication.instance).pause(et1);
                }
                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doPuase;
                break;
            case AppStatus_downloadTask_wait: {
                if (actionViewVisible) {
                    DownloadEntry et2 = queryEntry(entry.id);
                    if (et2 != null) {
                        DownloadManager.getInstance(ZMApplication.instance).pause(et2);
                    }
                }

                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doPuase;
                break;
            }
            // The install itself happens in handleButtonClick's observer, not here.
            case AppStatus_downloadTask_downloaded:
                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doInstall;
                break;
            case AppStatus_downloadTask_resume: {
                if (actionViewVisible) {
                    DownloadEntry et3 = queryEntry(entry.id);
                    if (et3 != null) {
                        DownloadManager.getInstance(ZMApplication.instance).pause(et3);
                    }
                }
                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doPuase;
                break;
            }
            case AppStatus_downloadTask_pause:
                if (actionViewVisible) {
                    DownloadEntry et = queryEntry(entry.id);
                    if (et != null) {
                        // A paused download is resumed through the manager only while the action
                        // view is visible; doResume is emitted in any case.
                        DownloadManager.getInstance(ZMApplication.instance).resume(et);
                    }
                }
                action = DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doResume;
                break;

        }
        if (action != null) {
            emitter.onNext(action);
        }
        // Completion always follows at most one action.
        emitter.onComplete();
    }

    private DownloadEntry queryEntry(String id) {
        return DownloadManager.getInstance(ZMApplication.instance).queryDownloadEntry("" + id);
    }

    /**
     * Compares wall-clock time with the last accepted click and records the new time only when the
     * click is accepted.
     */
    private boolean isClickAllowed() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < minClickInterval) {
            return false;
        } else {
            lastClickTime = curTime;
            return true;
        }
    }


    /**
     * Tries the package's launch intent first; if it has none, starts the first activity in that
     * package that handles ACTION_MAIN with CATEGORY_HOME.
     */
    public void run(Context context, String activityPkg) {
        Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(activityPkg);
        if (intent1 != null) {
            context.startActivity(intent1);
        } else {
            PackageInfo packageinfo = null;
            try {
                packageinfo = context.getPackageManager().getPackageInfo(activityPkg, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A package that is not installed makes getPackageInfo throw, which leaves packageinfo
            // null and ends the call without starting anything.
            if (packageinfo == null) {
                return;
            }
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_HOME);
            resolveIntent.setPackage(packageinfo.packageName);

            List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

            ResolveInfo resolveinfo = null;
            // When several activities match, only the first one returned by the package manager is
            // started.
            if (resolveinfoList.size() > 0) {
                resolveinfo = resolveinfoList.iterator().next();
            }

            if (resolveinfo != null) {
                String packageName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
        }
    }

}
