package com.dalsaria.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.ui.autoclean.AutoCleanUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AutoClearAppServiceTest.ActivityManagerWithMemoryInfo.class)
public class AutoClearAppServiceTest {

    /** Robolectric's activity manager, answering the per-process memory query as a device does. */
    @Implements(ActivityManager.class)
    public static class ActivityManagerWithMemoryInfo extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
            }
            return infos;
        }
    }

    private ShadowActivityManager activityManager;

    @Before
    public void setUp() {
        ActivityManager am = (ActivityManager) ZMApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager = Shadow.extract(am);
        // one app left running in the background
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, new String[]{"com.example.game"});
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        activityManager.setProcesses(Collections.singletonList(game));
    }

    /** The setting is stored on the database thread: wait until it reads back. */
    private void setAutoClean(boolean on) throws InterruptedException {
        SettingInteractor settings = ZMApplication.getInstance().getInteractorComponent().getSettingInteractor();
        settings.setAutoClean(on);
        for (int i = 0; i < 100 && settings.isAutoCleanOn() != on; i++) {
            Thread.sleep(50);
        }
        assertEquals(on, settings.isAutoCleanOn());
    }

    private void runService() {
        AutoClearAppService service = Robolectric.buildIntentService(AutoClearAppService.class).create().get();
        service.onHandleIntent(new Intent(ZMApplication.getInstance(), AutoClearAppService.class));
    }

    @Test
    public void cleansWhenAutoCleanIsOn() throws Exception {
        setAutoClean(true);
        runService();
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
    }

    @Test
    public void leavesAppsAloneWhenAutoCleanIsOff() throws Exception {
        setAutoClean(false);
        runService();
        assertNull(activityManager.getBackgroundPackage());
    }

    @Test
    public void sparesTheAppsOnTheAutoCleanWhiteList() throws Exception {
        setAutoClean(true);
        // what the auto-clean screen saves for the apps picked "不清理"
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("AUTO_CLEAN_APP_ARRAY", "com.example.game;");
        for (int i = 0; i < 100 && !AutoCleanUtil.isWhiteListed("com.example.game"); i++) {
            Thread.sleep(50);
        }
        runService();
        assertNull(activityManager.getBackgroundPackage());
    }

    @Test
    public void sparesAProcessThatAWhiteListedAppShares() throws Exception {
        setAutoClean(true);
        ActivityManager.RunningAppProcessInfo shared = new ActivityManager.RunningAppProcessInfo("com.example.player", 4322, new String[]{"com.example.player", "com.example.game"});
        shared.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        activityManager.setProcesses(Collections.singletonList(shared));
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("AUTO_CLEAN_APP_ARRAY", "com.example.player;");
        for (int i = 0; i < 100 && !AutoCleanUtil.isWhiteListed("com.example.player"); i++) {
            Thread.sleep(50);
        }
        runService();
        assertNull(activityManager.getBackgroundPackage());
    }
}
