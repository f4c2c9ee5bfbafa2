package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.service.AutoClearAppService;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.autoclean.AutoCleanUtil;

import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Cleaning: the status bar's clean button opens the cleaning screen, which cleans and closes by
 * itself once the result has shown. The auto-clean screen keeps its switch and, when it closes, the
 * apps picked to be left alone (the white list that the automatic clean skips). The home screen's clock,
 * ticking each minute, starts the automatic clean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CleaningTest {

    @Test
    public void theCleanButtonCleansAndCloses() throws Exception {
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_clear);
        CleanActivity clean = LauncherScreens.next(CleanActivity.class);
        LauncherScreens.settle(6000);
        assertTrue(clean.isFinishing());
    }

    /** The clean's used memory starts from the device's total: MemTotal of /proc/meminfo in MB, past 2 GB too. */
    @Test
    public void theTotalMemoryIsReadFromProc() throws Exception {
        long kb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", ""));
        assertEquals(kb / 1024, DeviceUtil.getTotalMemFromProc(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theAutoCleanSwitchAndTheWhiteListAreKept() throws Exception {
        LauncherScreens.returningUser();
        LauncherScreens.installApp("com.example.video");
        ActivityController<AutoCleanActivity> controller = Robolectric.buildActivity(AutoCleanActivity.class).setup();
        AutoCleanActivity screen = controller.get();
        LauncherScreens.settle(1500);
        boolean wasOn = ZMApplication.getInstance().getInteractorComponent().getSettingInteractor().isAutoCleanOn();
        screen.findViewById(R.id.activity_autoclean_first_item_cl).requestFocus();
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(!wasOn, ZMApplication.getInstance().getInteractorComponent().getSettingInteractor().isAutoCleanOn());

        ViewGroup apps = screen.findViewById(R.id.activity_autoclean_recycler_view);
        View video = apps.getChildAt(0);
        assertEquals("com.example.video", ((TextView) video.findViewById(R.id.adapter_auto_clean_app_name)).getText().toString());
        assertFalse(AutoCleanUtil.isWhiteListed("com.example.video"));
        video.requestFocus();
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("不清理", ((TextView) video.findViewById(R.id.adapter_auto_clean_app_state)).getText().toString());
        controller.pause().stop().destroy();
        assertTrue(AutoCleanUtil.isWhiteListed("com.example.video"));
    }

    @Test
    public void theHomeClockTickStartsTheAutomaticClean() throws Exception {
        TestScheduler minutes = new TestScheduler(); // the clock's minute timer runs on the computation scheduler
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> minutes);
        try {
            LauncherScreens.returningUser();
            LauncherScreens.home();
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            minutes.advanceTimeBy(61, TimeUnit.SECONDS);
            LauncherScreens.settle(500);
            boolean cleanStarted = false;
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                cleanStarted |= AutoClearAppService.class.getName().equals(started.getComponent().getClassName());
            }
            assertTrue(cleanStarted);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
