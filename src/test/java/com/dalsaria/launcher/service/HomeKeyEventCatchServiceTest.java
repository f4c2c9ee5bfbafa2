package com.dalsaria.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyEventCatchServiceTest {

    /**
     * With neither the "default home" reminder nor the permanent choice on, the "onClick_Home"
     * broadcast brings the launcher's home screen back.
     */
    @Test
    public void homeBroadcastBringsTheHomeScreenBack() throws Exception {
        ZMApplication app = ZMApplication.getInstance();
        SettingInteractor settings = app.getInteractorComponent().getSettingInteractor();
        settings.setDesktopRemindingOpen(false);
        settings.setHomePermanentChoice(false);
        // the settings are stored on the database thread
        for (int i = 0; i < 100 && (settings.isDesktopRemindingOpen() || settings.isHomePermanentChoice()); i++) {
            Thread.sleep(50);
        }
        assertFalse(settings.isDesktopRemindingOpen());
        assertFalse(settings.isHomePermanentChoice());

        Robolectric.buildService(HomeKeyEventCatchService.class).create().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("onClick_Home"));
        ShadowLooper.idleMainLooper();

        // the home screen (ui's MainActivity) is asked for by MAIN + HOME, within this package
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        boolean backToLauncher = false;
        for (; started != null; started = shadowOf(app).getNextStartedActivity()) {
            assertEquals(Intent.ACTION_MAIN, started.getAction());
            assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
            backToLauncher |= app.getPackageName().equals(started.getPackage());
        }
        assertTrue(backToLauncher);
    }

    /**
     * With the "default home" reminder on and another launcher the default home, Home brings this
     * app's MainActivity up by its component, not whatever home the system would pick.
     */
    @Test
    public void homeUnderAnotherLauncherOpensThisMainActivity() throws Exception {
        ZMApplication app = ZMApplication.getInstance();
        SettingInteractor settings = app.getInteractorComponent().getSettingInteractor();
        settings.setDesktopRemindingOpen(true);
        for (int i = 0; i < 100 && !settings.isDesktopRemindingOpen(); i++) {
            Thread.sleep(50);
        }
        assertTrue(settings.isDesktopRemindingOpen());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.otherhome";
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(other);
        ComponentName otherHome = new ComponentName(other.packageName, other.packageName + ".Home");
        packages.addActivityIfNotPresent(otherHome);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPriority(1);
        packages.addIntentFilterForActivity(otherHome, home);
        assertEquals(other.packageName, HomeKeyEventCatchService.resolveHomeActivity(app).activityInfo.packageName);

        Robolectric.buildService(HomeKeyEventCatchService.class).create().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("onClick_Home"));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName(app, MainActivity.class), started.getComponent());
    }
}
