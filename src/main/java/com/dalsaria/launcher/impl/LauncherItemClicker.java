/*
 * Turns a click on a launcher tile into the action named by its type string. The actions are
 * starting or installing an app, opening the USB file manager, the app store screen, the device's
 * own launcher, or the version switch screen. Every branch except FOLDER sends a statistics event
 * through StatisticsHelper, and the two app branches do so only when the item carries a click
 * name. Launching an installed app also adds one to its stored launch count on the database
 * scheduler, without waiting for that write. Clicks enter through onItemClick, which drops rapid
 * repeats and moves the work to the UI thread.
 */
package com.dalsaria.launcher.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.receiver.ReceiverHelper;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.ui.set.version.SwitchVersionActivity;
import com.dalsaria.launcher.widget.toast.ToastHelper;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.ThreadUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.WindowManagerUtils;
import com.dalsaria.yggdrasill.filemanager.usblist.YggDrasillFileManagerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class LauncherItemClicker {

    /**
     * Time of the last accepted click in milliseconds. It is static, so it is shared by all
     * callers and all tiles.
     */
    private static long lastClickTime;

    public static void onItemClick(final Activity activity, final GeneralItem item) {
        // 忽略 50ms 内的重复点击
        if (System.currentTimeMillis() - lastClickTime < 50) {
            return;
        }
        // The time is recorded before the action is posted, so the 50 ms gap counts from the
        // click, not from when the action finishes.
        lastClickTime = System.currentTimeMillis();
        // Starting activities and showing toasts happen on the UI thread, whatever thread called
        // onItemClick.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A type string not listed here does nothing.
                switch (item.getType()) {
                    case "RECOMMEND_APP":
                        // A recommended tile without its third-party app data is ignored, because
                        // installing it needs the download URLs from that data.
                        if (item.getPushEventApp() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(item.getPushEventApp().getClickName())) {
                            StatisticsHelper.onEvent(activity, item.getPushEventApp().getClickName());
                        }
                        handleThirdpartApp(activity, item);
                        break;
                    case "APP":
                        if (item.getPushEventApp() != null
                                && !TextUtils.isEmpty(item.getPushEventApp().getClickName())) {
                            StatisticsHelper.onEvent(activity, item.getPushEventApp().getClickName());
                        }
                        launchApp(activity, item.getPackageName());
                        break;
                    case "USB":
                        StatisticsHelper.onEvent(activity, "but_youpan");
                        ToastHelper.show("正在进入U盘,请稍后....");
                        // This intent variable stays in scope for the whole switch and is reused
                        // by SWITCH_VERSION, so renaming or moving it affects that case too.
                        Intent intent = new Intent(activity, YggDrasillFileManagerActivity.class);
                        activity.startActivity(intent);
                        break;
                    case "APP_STORE":
                        StatisticsHelper.onEvent(activity, "but_yingyongtuijian");
                        TvNecessaryActivity.start(activity);
                        break;
                    case "SYSTEM_DESKTOP":
                        StatisticsHelper.onEvent(activity, "but_xitongzhuomian");
                        try {
                            // Finds the device's own launcher activity. A null result means there
                            // is nothing to start, so the user gets a toast instead.
                            ResolveInfo resolveInfo = AppUtils.getSystemLauncher(activity);
                            if (resolveInfo == null) {
                                ToastHelper.show("应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式");
                                return;
                            }
                            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            launcherIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                            activity.startActivity(launcherIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "FOLDER":
                        break;
                    case "SWITCH_VERSION":
                        StatisticsHelper.onEvent(activity, "but_switch_version");
                        intent = new Intent(activity, SwitchVersionActivity.class);
                        activity.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * An installed app is simply launched. Otherwise PackageUtil downloads and installs it, using
     * the download URL and two re-download URLs from the push data. Install progress goes to a new
     * TextView inside a relative layout from WindowManagerUtils, whose parent view is passed
     * along.
     */
    private static void handleThirdpartApp(Activity activity, GeneralItem item) {
        String packageName = item.getPackageName();
        if (!AppUtils.isAppInstalled(packageName)) {
            ThirdpartAppBean thirdpartAppBean = item.getPushEventApp();
            TextView tvProgress = WindowManagerUtils.newTextViewWithRelativeLayout(activity, null);
            PackageUtil.installThirdApp(activity, new WindowManagerUtils(activity), (View) tvProgress.getParent(), false,
                    thirdpartAppBean.getDownloadUrl(), thirdpartAppBean.getReDownloadUrl1(), thirdpartAppBean.getReDownloadUrl2());
        } else {
            launchApp(activity, packageName);
        }
    }

    /**
     * Public, so it is also called outside tile clicks. A package that is not installed only
     * produces a toast. Otherwise the launch count is recorded and the app is started.
     */
    public static void launchApp(Context context, String packageName) {
        if (!AppUtils.isAppInstalled(packageName)) {
            ToastHelper.show("应用程序信息获取失败,请检查应用程序状态");
        } else {
            // The count write runs on SchedulerProvider.db() and is not awaited, so the app starts
            // without waiting for the database. The subscription is not kept.
            Observable.<Void>create(emitter -> recordAppLaunch(packageName, emitter))
                    .subscribeOn(SchedulerProvider.db())
                    .subscribe(new CompatObserver<Void>() {

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                        }

                        @Override
                        public void onNextCompat(Void s) {
                            onResult(s);
                        }

                        public void onResult(Void aVoid) {
                        }
                    });
            // The count written above goes up whether or not this launch succeeds. A failed launch
            // shows the same toast as a missing app.
            boolean launched = AppUtils.launchApp(packageName);
            if (launched) {
                ReceiverHelper.notifyLaunched();
            } else {
                ToastHelper.show("应用程序信息获取失败,请检查应用程序状态");
            }
        }
    }

    /**
     * Reads the stored AppInfo for the package, or creates one with a count of 0, then adds one,
     * saves it and completes the stream without emitting an item. Example: a stored count of 4 is
     * saved as 5, and a missing record is saved with 1. An exception thrown here reaches the
     * observer as an error through Observable.create.
     */
    private static void recordAppLaunch(String packageName, ObservableEmitter emitter) throws Exception {
        AppInfoInteractor appInfoInteractor = ZMApplication.instance.getAppComponent().getAppInfoInteractor();
        AppInfo appInfo = appInfoInteractor.getAppInfoByPackage(packageName);
        if (appInfo == null) {
            appInfo = new AppInfo();
            appInfo.setPackageName(packageName);
            appInfo.setLaunchTimes(0);
        }
        appInfo.setLaunchTimes(appInfo.getLaunchTimes() + 1);
        appInfoInteractor.saveAppInfo(appInfo);
        emitter.onComplete();
    }

}
