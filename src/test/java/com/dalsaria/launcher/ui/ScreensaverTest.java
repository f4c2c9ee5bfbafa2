package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /** The only picture chosen can no longer be shown (its file is gone): the screensaver passes over it and stays open. */
    @Test
    public void aScreensaverWhosePictureFailsStaysOpen() throws Exception {
        LauncherScreens.returningUser();
        Screensaver picture = new Screensaver();
        picture.setImages("/sdcard/Pictures/removed.jpg");
        CountDownLatch saved = new CountDownLatch(1);
        new ScreensaverInteractorImpl().saveScreensavers(Collections.singletonList(picture), ok -> saved.countDown());
        assertTrue(saved.await(5, TimeUnit.SECONDS));

        ScreensaverActivity screensaver = Robolectric.buildActivity(ScreensaverActivity.class).setup().get();
        LauncherScreens.settle(30000);
        assertFalse(screensaver.isFinishing());
    }
}
