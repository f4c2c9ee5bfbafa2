package com.dalsaria.tvlauncher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackServiceTest {

    /** A black-listed app in front is sent back to its start screen. */
    @Test
    public void blackListedAppOnTopIsSentBackToItsStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName start = new ComponentName("com.example.game", "com.example.game.Start");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(start);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(start, launcher);
        app.getSharedPreferences("background_black_list", Context.MODE_PRIVATE).edit().putBoolean("com.example.game", true).commit();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.game", "com.example.game.Level3");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        Robolectric.buildService(BackService.class).create().startCommand(0, 1);
        try {
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                started = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(start, started.getComponent());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } finally {
            BackService.isWorking = false;
        }
    }
}
