/*
 * Catches home key presses, either from HomeRecevier or from the local broadcast "onClick_Home",
 * and on each press decides from the current default home and two setting flags what to do. It can
 * launch MainActivity, show a chooser or a blocking dialog, or fall back to
 * LauncherUtils.backToLauncher. The dialogs record their visibility in a preference key, and
 * HomeDialogActivity takes over when a dialog cannot be shown from the service. On Android 8.0 and
 * above the service runs in the foreground with its own notification channel.
 */
package com.dalsaria.launcher.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.receiver.HomeRecevier;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.home.HomeBlockingDialog;
import com.dalsaria.launcher.ui.main.dialog.home.HomeChooserDialog;
import com.dalsaria.launcher.ui.main.dialog.home.HomeDialogActivity;
import com.dalsaria.launcher.util.LauncherUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xlog.XLog;

public class HomeKeyEventCatchService extends Service implements HomeRecevier.HomeKeyListener {

    public static final String TAG = HomeKeyEventCatchService.class.getName();
    private HomeBlockingDialog blockingDialog;
    private HomeChooserDialog chooserDialog;
    private HomeRecevier homeReceiver;
    private SettingInteractor settingInteractor;
    private PreferenceInteractor settingsStore;
    /**
     * Static, so the last resolution is shared across instances; it is recomputed at the start of
     * every home press.
     */
    static ResolveInfo homeResolveInfo = null;


    public static void stop(Context context) {
        context.stopService(new Intent(context, HomeKeyEventCatchService.class));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeKeyEventCatchService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A service started this way must call startForeground soon after, which onCreate does on
        // the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Android 8.0 及以上以前台服务运行，需要先创建通知渠道和通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) ZMApplication.instance.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("HomeKeyEventCatchService_ID", "主屏服务", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The notification carries no title or text; it exists so startForeground can be
            // called with id 1.
            Notification notification = new Notification.Builder(getApplicationContext(), "HomeKeyEventCatchService_ID").build();
            startForeground(1, notification);
        }

        // Obtained before the brand check, so both interactors exist even when the early return
        // skips receiver and dialog setup.
        settingInteractor = ZMApplication.instance.getInteractorComponent().getSettingInteractor();
        settingsStore = ZMApplication.instance.getInteractorComponent().getPreferenceInteractor();
        // When the device brand equals this fixed string, no home receiver, dialogs or local
        // receiver are set up, so home presses are not handled.
        if (TextUtils.equals("Dalsaria", Build.BRAND)) return;
        try {
            homeReceiver = HomeRecevier.register(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both dialogs are created once per service and reused on every press.
        chooserDialog = HomeChooserDialog.create(this);
        blockingDialog = HomeBlockingDialog.create(this);


        // A second route into onHomePressed: any component in this process can send the local
        // broadcast "onClick_Home".
        IntentFilter homeKeyFilter = new IntentFilter("onClick_Home");
        LocalBroadcastManager.getInstance(this).registerReceiver(homeKeyReceiver, homeKeyFilter);

    }

    @Override
    public void onDestroy() {
        Log.i("service----->", "homeCatch OFF");
        try {
            if (homeKeyReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(homeKeyReceiver);
            }
            homeReceiver.unregister(this);
            stop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * With desktop reminding on: a null resolution shows the chooser only when AppUtils reports
     * another package as default home; another package as resolved default launches MainActivity
     * and then shows the chooser; this package as default shows the blocking dialog. With
     * reminding off: a permanent home choice shows the blocking dialog; otherwise MainActivity is
     * launched when a home resolved, and backToLauncher runs either way.
     */
    @Override
    public void onHomePressed() {
        try {
            homeResolveInfo = resolveHomeActivity(this);
        } catch (NullPointerException e) {
            homeResolveInfo = null;
        }

        try {
            XLog.i(TAG, "onHomePressed");
            if (settingInteractor.isDesktopRemindingOpen()) {
                try {
                    String packageName = getPackageName();
                    if (homeResolveInfo == null) {
                        ResolveInfo otherResolveInfo = AppUtils.getDefaultHomeInfo(getApplicationContext());
                        if (otherResolveInfo != null) {
                            if (!otherResolveInfo.activityInfo.packageName.equals(packageName)) {
                                showChooserDialog();
                            }
                        }
                    } else if (!homeResolveInfo.activityInfo.packageName.equals(packageName)) {
                        try {
                            launchMainActivity(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showChooserDialog();

                    } else {
                        showBlockingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (settingInteractor.isHomePermanentChoice()) {
                showBlockingDialog();
            } else {
                if (homeResolveInfo != null) {
                    launchMainActivity(getApplicationContext());
                }
                showHomeFallback();
            }
            // Runs after whichever branch was taken; if the application singleton is gone,
            // BaseActivity.quit is called.
            if (ZMApplication.instance == null) BaseActivity.quit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHomeReleased() {
    }

    /**
     * The cancelable flag is set after show, so it holds for this dialog from then on, including
     * later showings.
     */
    public void showBlockingDialog() {
        showDialog(blockingDialog, 1);
        blockingDialog.setCancelable(false);
    }

    public void showChooserDialog() {
        showDialog(chooserDialog, 2);
    }

    /**
     * Listeners are replaced on every call and mirror visibility into the preference key
     * "IsShowHomeDilog": true on show, false on dismiss. If show throws, HomeDialogActivity is
     * started with the key, 1 for the blocking dialog and 2 for the chooser; a dialog already
     * showing is left alone.
     */
    private void showDialog(Dialog dialog, int key) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                settingsStore.putObject("IsShowHomeDilog", true);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                settingsStore.putObject("IsShowHomeDilog", false);
            }
        });

        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                HomeDialogActivity.start(this, key);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when nothing resolves, the match has no activityInfo, or it belongs to package
     * "android", the framework resolver that answers when several homes exist and none is default;
     * a non-null result is therefore a concrete default home.
     */
    public static ResolveInfo resolveHomeActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolvedHome = null;
        try {
            resolvedHome = context.getPackageManager().resolveActivity(intent, 0);
        } catch (SecurityException | NullPointerException e) {
        }
        if (resolvedHome == null) {
            return null;
        }
        if (resolvedHome.activityInfo == null) {
            return null;
        }

        if (resolvedHome.activityInfo.packageName.equals("android")) {
            return null;
        }
        return resolvedHome;
    }

    /**
     * Enables MainActivity's component, starts it as a home intent in a new task, then returns the
     * component to its manifest default state; flag 1 is PackageManager.DONT_KILL_APP, so neither
     * change kills the app process. Exceptions propagate to the caller.
     */
    @SuppressLint("WrongConstant")
    public void launchMainActivity(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String activityName = MainActivity.class.getName();
        ComponentName cmpName = new ComponentName(packageName, activityName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(cmpName);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pm.setComponentEnabledSetting(cmpName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
        context.startActivity(intent);
        pm.setComponentEnabledSetting(cmpName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 1);

    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it and is non-null
     * whenever onDestroy runs.
     */
    BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "onClick_Home")) {
                onHomePressed();
            }
        }
    };

    /**
     * Reached only when reminding and permanent choice are both off.
     */
    private void showHomeFallback() {
        LauncherUtils.backToLauncher(getApplicationContext());
    }
}
