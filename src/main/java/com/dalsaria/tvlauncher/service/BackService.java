/*
 * Runs a background thread that polls the foreground task about every 100 ms and, when the top
 * package passes the isExistInBlack check, starts that package's launch intent with
 * FLAG_ACTIVITY_CLEAR_TOP. The static isWorking flag ties onStartCommand, the thread and onDestroy
 * together: a start command sets it and spawns at most one thread, and onDestroy clears it so the
 * loop ends after its current pass.
 */
package com.dalsaria.tvlauncher.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.tool.background.utils.SharePreferfenceUtils;

import java.util.List;

public class BackService extends Service {

    private ActivityManager manager;
    private PackageManager pm;
    private String temp_pkagename_open = "";

    private String lastPcakageName = "";
    private String tempSecPackageName = "";
    /**
     * Volatile so the polling thread sees the write from onDestroy; static so every instance in
     * the process shares it.
     */
    public static volatile boolean isWorking = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        pm = getApplicationContext().getPackageManager();
        isWorking = false;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Holding the class lock makes the check-and-set of isWorking atomic, so repeated start
        // commands never spawn a second polling thread.
        synchronized (BackService.class) {
            // Polls the foreground task and handles blacklisted packages
            if (!isWorking) {
            isWorking = true;
            new Thread() {
                @Override
                public void run() {
                    while (isWorking) {
                        try {
                            // Index 0 is the foreground task; an empty list gets a longer 1.1 s
                            // back-off instead of the usual 100 ms.
                            List<ActivityManager.RunningTaskInfo> runningTask = manager.getRunningTasks(2);
                            if (runningTask.size() == 0) {
                                try {
                                    Thread.sleep(1100);
                                } catch (InterruptedException e) {
                                }
                                continue;
                            }
                            ActivityManager.RunningTaskInfo taskInfo = runningTask.get(0);
                            ComponentName cn = taskInfo.topActivity;
                            if (runningTask.size() > 1) {
                                ActivityManager.RunningTaskInfo taskInfo2 = runningTask.get(1);
                                ComponentName cn2 = taskInfo2.topActivity;
                                tempSecPackageName = cn2.getPackageName();
                            } else {
                                tempSecPackageName = "";
                            }
                            String packageName = cn.getPackageName();
                            // A SecurityException from getRunningTasks is swallowed, so polling
                            // simply retries on the next pass.
                            killTask(packageName);
                        } catch (SecurityException e) {
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }.start();
            }
            // START_STICKY lets the system recreate the service after it is killed, and since
            // onCreate resets isWorking, polling starts again.
            return START_STICKY;
        }
    }

    private void killTask(String packageName) {
        if (SharePreferfenceUtils.getInstance().isExistInBlack(this, packageName)) {
            // Time has passed since the poll, so the top task is queried again and the package is
            // acted on only if it is still in front.
            if (isTopActivity(this, packageName)) {
                Intent LaunchIntent = getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                // Packages with no launch activity are left alone.
                if (LaunchIntent == null) {
                    return;
                }
                LaunchIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(LaunchIntent);
            }
        }
    }

    private boolean isTopActivity(Context context, String pkgName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // 应用程序位于堆栈的顶层
            if (pkgName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The loop checks isWorking once per pass, so the thread stops within one sleep interval.
        isWorking = false;
        super.onDestroy();
    }
}
