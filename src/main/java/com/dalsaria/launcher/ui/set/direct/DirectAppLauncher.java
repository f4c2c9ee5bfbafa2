/*
 * Launches the app bound to a digit key, given that key's code. launchDirectApp maps the key code
 * to a slot, checks a global on/off switch and the slot's package name in system properties, and
 * hands the package to launchInstalledApp. That method starts the app when it is installed and, in
 * parallel on the db scheduler, raises the package's stored launch count through recordLaunch. If
 * the app is not installed, it shows a toast instead. The result is true whenever an installed app
 * was found, even if starting it failed.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class DirectAppLauncher {

    /**
     * Returns false early when the context is gone, the key code is not in directSlotIds, the
     * switch is off or the slot is empty.
     */
    public static boolean launchDirectApp(@NonNull BaseView viewer, int i) {
        if (viewer.context() == null) {
            return false;
        }

        int index = -1;
        boolean j = false;

        // A linear search gives the slot position: key code 8 yields k = 0 and key code 7 yields k
        // = 9. j records whether any entry matched.
        for (int k = 0; k < directSlotIds.length; k++) {
            if (directSlotIds[k] == i) {
                index = k;
                j = true;
                break;
            }
        }
        if (!j) {
            return false;
        }

        SystemInteractor systemInteractor = ZMApplication.instance.getInteractorComponent().getSystemInteractor();
        String result = systemInteractor.getSystemProperty("direct_application_key");

        // An unset switch counts as enabled
        boolean isOpen = true;
        // Any set value other than the exact, case-sensitive string true disables the feature, so
        // both false and TRUE stop the launch.
        if (!TextUtils.isEmpty(result)) {
            isOpen = TextUtils.equals(result, "true");
        }

        if (!isOpen) {
            return false;
        }

        //app应用
        String packageName = systemInteractor.getSystemProperty("direct_application_key" + (index + 1));
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (viewer.context() != null && viewer.context().getPackageManager() != null) {
            return launchInstalledApp(viewer, viewer.context().getPackageManager(), packageName);
        }

        return false;
    }

    private static boolean launchInstalledApp(@NonNull BaseView viewer, @NonNull PackageManager pm, @NonNull String packageName) {
        try {
            if (packageName.length() == 0) {
                return false;
            }
            if (AppUtils.isAppInstalled(packageName)) {
                // The launch count is updated asynchronously on the db scheduler, so the launch
                // below does not wait for the database write, and the write's outcome does not
                // affect the return value.
                Observable.create((ObservableEmitter<Void> emitter) -> {
                    recordLaunch(packageName, emitter);
                }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Void data) {

                    }
                });
                // A failure to start the app is only printed; true is still returned because the
                // app was found installed.
                try {
                    AppUtils.launchApp(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // When the app is not installed, the user is told by toast and the method falls
                // through to return false.
                viewer.showToast("应用已卸载");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads or creates the package's AppInfo and increments its launch count. A missing record
     * starts at 0 and is saved as 1; an existing count of 4 becomes 5. It completes without
     * emitting. An exception thrown here goes through Observable.create to the observer's error
     * path, not to launchInstalledApp.
     */
    private static void recordLaunch(String packageName, ObservableEmitter<Void> emitter) throws Exception {
        AppInfoInteractor mAppInfoInteractor = ZMApplication.instance.getInteractorComponent().getAppInfoInteractor();
        AppInfo appInfo = mAppInfoInteractor.getAppInfoByPackage(packageName);
        if (appInfo == null) {
            appInfo = new AppInfo();
            appInfo.setPackageName(packageName);
            appInfo.setLaunchTimes(0);
        }
        appInfo.setLaunchTimes(appInfo.getLaunchTimes() + 1);
        mAppInfoInteractor.saveAppInfo(appInfo);
        emitter.onComplete();
    }

    // Key codes of the digit keys 1 to 9, followed by 0
    static Integer[] directSlotIds = new Integer[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 7};
}
