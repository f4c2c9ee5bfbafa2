package com.dalsaria;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's Application (manifest android:name). Holds the process-wide flags that the
 * screens share.
 */
public class ZMApplication extends Application {

    public static ZMApplication instance;

    public static Context context;

    /** True while an open-ability page plays its video. */
    public static boolean isAbilityPlaying;

    public static boolean openAbilityEnabled;

    public static boolean hourlyCheckEnabled;

    public static boolean touchMode;

    public static boolean touchActive;

    /** True while no launcher screen is in front (the old screensaver timer waits for false). */
    public static boolean onPause;

    public static boolean skipScreensaver;

    public static boolean blockScreensaver;

    /** The password lock setting, kept in step by the password screens. */
    public static boolean passwordEnabled;

    /** Cleared once the password has been entered in this run. */
    public static boolean passwordLocked = true;

    /** Package name to the report source of an app action that is still to come. */
    public static final Map<String, String> pendingAppActions = new HashMap<>();

    public static final Map<String, String> installSourceMap = new HashMap<>();

    public static final Map<String, String> appCategoryMap = new HashMap<>();

    public static ZMApplication getInstance() {
        return instance;
    }

    public static boolean isLockEnabled() {
        return passwordEnabled;
    }

    public static boolean isPasswordEnabled() {
        return passwordEnabled;
    }

    public static boolean isPasswordLockEnabled() {
        return passwordEnabled;
    }

    public static boolean isPasswordLocked() {
        return passwordEnabled && passwordLocked;
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        super.onCreate();
    }
}
