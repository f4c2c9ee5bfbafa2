package com.dalsaria.tvlauncher.pingbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class M_ServiceTest {

    /** The launcher stays in front with no input for the chosen time: the screensaver starts. */
    @Test
    public void idleLauncherStartsTheScreensaver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        launcher.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(launcher));
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putLong("now_1", System.currentTimeMillis()).putInt("xuanze_time", 1000).commit();

        Robolectric.buildService(M_Service.class).create().startCommand(0, 1);

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ScreenShow.class.getName(), started.getComponent().getClassName());
    }
}
