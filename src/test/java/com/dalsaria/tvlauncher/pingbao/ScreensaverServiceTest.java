package com.dalsaria.tvlauncher.pingbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.tvlauncher.util.SpUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ScreensaverServiceTest {

    /** The launcher stays on top with no key for the screensaver time: the picture screensaver starts. */
    @Test
    public void idleLauncherOnTopStartsThePictureScreensaver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        launcher.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(launcher));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app.getPackageName(), "com.dalsaria.tvlauncher.IndexActivity");
        shadowOf(am).setTasks(Collections.singletonList(top));
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        SpUtil.putLong(SpUtil.SpName.DATA, "screensaver_time", 1000L);

        ServiceController<ScreensaverService> service = Robolectric.buildService(ScreensaverService.class).create().startCommand(0, 1);
        try {
            Intent started = null;
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(50);
                started = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(ScreensaverActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            service.destroy();
        }
    }
}
