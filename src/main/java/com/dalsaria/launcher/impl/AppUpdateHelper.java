/*
 * Runs an app update check through the update library. It builds an Update object tied to the
 * given activity and the build channel from ChannelUtil. It then attaches an install callback that
 * only logs and an update callback that passes the has-update result to the caller's listener. The
 * two-argument overload starts a check with showTips off, and callers pass true for a check the
 * user asked for.
 */
package com.dalsaria.launcher.impl;

import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.update.Update;
import com.dalsaria.xlog.XLog;

public final class AppUpdateHelper {

    private static final String TAG = AppUpdateHelper.class.getSimpleName();

    public static void startUpdateCheck(final FragmentActivity activity, final UpdateListener listener) {
        startUpdateCheck(activity, listener, false);
    }

    /**
     * With showTips, for a check the user asked for, the update service itself says that this is
     * the newest version or that the check failed.
     */
    public static void startUpdateCheck(final FragmentActivity activity, final UpdateListener listener, boolean showTips) {
        // A null activity means no check starts and the listener is never called.
        if (activity == null) {
            return;
        }
        Update update = new Update(activity, "UPDATE_APP_KEY_PLACEHOLDER");
        update.setChannel(ChannelUtil.getChannel());
        Update.InstallCallback installCallback = new Update.InstallCallback() {
            @Override
            public void installSucess() {
                XLog.d(TAG, "调起安装");
            }

            @Override
            public void installFail() {
                XLog.d(TAG, "安装器不存在");
            }
        };
        Update.UpdateCallback updateCallback = new Update.UpdateCallback() {

            @Override
            public void whetherUpdate(boolean hasUpdate) {
                // The result can arrive after the screen is gone, so a destroyed activity drops it
                // and the listener is not called.
                if (!activity.isDestroyed()) {
                    if (listener != null) {
                        listener.whetherUpdate(hasUpdate);
                    }
                }
            }

            @Override
            public void onUpdateDialogShow() {
            }

            @Override
            public void onUpdateDialogDismiss() {
            }
        };
        // Both callbacks are set before startUpdate, so they are in place when the check begins.
        update.setUpdateLisener(updateCallback);
        update.setInstallLinsener(installCallback);
        update.startUpdate(showTips);
    }

    public interface UpdateListener {
        void whetherUpdate(boolean hasUpdate);
    }

}
