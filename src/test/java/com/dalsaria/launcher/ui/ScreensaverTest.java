package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screensaver: the home screen starts its service, which counts the idle time down (here the
 * setting's 1 s) and then shows the screensaver; a key closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ScreensaverTest {

    @Test
    public void theScreensaverShowsAfterTheIdleTimeAndAKeyClosesIt() throws Exception {
        LauncherScreens.returningUser();
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("SCREENSAVER_IS_OPEN_TIME", "1000");
        LauncherScreens.home();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreensaverService.class.getName(), service.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildService(ScreensaverService.class, service).create().startCommand(0, 1);
        LauncherScreens.settle(3000);

        ScreensaverActivity screensaver = LauncherScreens.next(ScreensaverActivity.class);
        Thread.sleep(1100); // keys are ignored for the screensaver's first second
        LauncherScreens.press(screensaver, KeyEvent.KEYCODE_BACK);
        assertTrue(screensaver.isFinishing());
    }
}
