/*
 * Runs one background thread that polls every two seconds to see whether the package
 * "com.dalsaria.tvlauncher" is in the foreground. While it is absent, the thread stamps "now_1" in
 * the "data" preferences. While it is present, the thread stamps "now_2" and treats their
 * difference as how long the package has stayed in front. When that span reaches "xuanze_time"
 * after a shorter span was seen, it starts ScreenShow once. onStartCommand starts the thread and
 * onDestroy ends it by clearing pollThread.
 */
package com.dalsaria.tvlauncher.pingbao;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class M_Service extends Service {

    private ActivityManager manager;
    private PackageManager pm;
    SharedPreferences.Editor spE;
    SharedPreferences spG;
    /**
     * Set while the foreground span is below the threshold; the launch happens only on the poll
     * where this is true and the span has reached it.
     */
    boolean screenSaverPending = false;
    /**
     * The loop runs only while this still points at itself, so clearing or replacing it stops the
     * old loop; volatile makes that write visible to it.
     */
    private volatile Thread pollThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        pm = getApplicationContext().getPackageManager();
        spE = getSharedPreferences(
                "data", Context.MODE_PRIVATE).edit();
        spG = getSharedPreferences(
                "data", Context.MODE_PRIVATE);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The lock covers starting the thread; while a polling loop is alive, further
        // onStartCommand calls start no other.
        synchronized (M_Service.class) {
            if (pollThread != null && pollThread.isAlive()) {
                return START_STICKY;
            }
            try {
                pollThread = new Thread() {
                    @SuppressLint("UseValueOf")
                    public void run() {
                        // A new set is built on each poll, so a package counts only if it is
                        // foreground now.
                        while (pollThread == this) {
                            try {
                                Set<String> tasks = new HashSet<String>();                                //获得手机开启的应用程序

                                try {
                                    ActivityManager am =
                                            (ActivityManager) M_Service.this.getSystemService(Context.ACTIVITY_SERVICE);
                                    List<RunningAppProcessInfo> procList =
                                            am.getRunningAppProcesses();

                                    for (RunningAppProcessInfo info : procList) {

                                        if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                            PackageManager pm =
                                                    M_Service.this.getPackageManager();
                                            String[] pkgNames = info.pkgList;
                                            for (String pn : pkgNames) {
                                                try {
                                                    if (pn.equalsIgnoreCase("com.android.provider.telephony")) {
                                                        continue;
                                                    }
                                                    // Only packages with a launch intent are collected;
                                                    // the telephony provider is skipped before this
                                                    // check.
                                                    Intent intent = pm.getLaunchIntentForPackage(pn);
                                                    if (intent != null) {
                                                        tasks.add(pn);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // If listing fails, the set stays empty and this poll is
                                    // treated as the package being absent, which restamps now_1.
                                    e.printStackTrace();
                                }

                                //判断自己的应用程序是否打开
                                if (tasks.contains("com.dalsaria.tvlauncher")) {
                                    // commit() runs before the reads below, so spG sees this
                                    // poll's now_2.
                                    spE.putLong("now_2", System.currentTimeMillis());
                                    spE.commit();
                                    long s_time_1 = spG.getLong("now_1", 0),
                                            s_time_2 = spG.getLong("now_2", 0),
                                            s_time_3 = spG.getInt("xuanze_time", 300000);
                                    // Example: now_1=1000 and xuanze_time=300000; a poll at
                                    // now_2=3000 gives 2000, which sets pending. A later poll at
                                    // now_2=301000 gives 300000, which is not less, so ScreenShow
                                    // starts and pending clears.
                                    long s_time = s_time_2 - s_time_1;
                                    // A negative span, where now_1 is later than now_2, is treated
                                    // as not yet idle.
                                    if ((s_time < 0) || (s_time < s_time_3)) {//判断时间差
                                        screenSaverPending = true;
                                    } else {
                                        if (screenSaverPending) {
                                            screenSaverPending = false;

                                            Intent i = new Intent();
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.setClass(M_Service.this, ScreenShow.class);
                                            M_Service.this.startActivity(i);
                                        }
                                    }
                                } else {
                                    spE.putLong("now_1", System.currentTimeMillis());
                                    spE.commit();
                                }

                                try {
                                    // The sleep sets the poll interval; an interrupt only shortens
                                    // the sleep and the loop goes on.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }
                        }
                    }
                };
                pollThread.start();
            } catch (NullPointerException e) {
            }
            return START_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        // The loop sees this at its next check, up to about one poll interval later.
        pollThread = null;
        super.onDestroy();
    }

    public void onPause() {
        // Reports the end of the "SplashScreen" page and a pause to MobclickAgent.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        // Reports the start of the "SplashScreen" page and a resume to MobclickAgent.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }
}
