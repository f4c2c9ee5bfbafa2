package com.dalsaria.tvlauncher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.dalsaria.tvlauncher.ui.cu;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class monitorAppTest {

    /** With the launcher on top, auto-clean stops background apps once, but not the launcher's own. */
    @Test
    public void launcherOnTopCleansBackgroundAppsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.dalsaria.tvlauncher", "com.dalsaria.tvlauncher.IndexActivity");
        shadowOf(am).setTasks(Collections.singletonList(top));
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo(
                "com.dalsaria.tvlauncher", 1, new String[]{"com.dalsaria.tvlauncher"});
        launcher.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        ActivityManager.RunningAppProcessInfo player = new ActivityManager.RunningAppProcessInfo(
                "com.example.player", 2, new String[]{"com.example.player"});
        player.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Arrays.asList(player, launcher));
        cu.isClearFinsh = true;
        cu.isOne = true;

        ServiceController<monitorApp> service = Robolectric.buildService(monitorApp.class).create().startCommand(0, 1);
        try {
            for (int i = 0; i < 100 && cu.isOne; i++) {
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("the clean did not run", cu.isOne);
            assertEquals("com.example.player", shadowOf(am).getBackgroundPackage());
        } finally {
            service.destroy();
        }
    }
}
