package com.dalsaria.zenith.library.application.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.ui.account.ZenithMobileLoginActivity;
import com.dalsaria.zenith.library.ui.splash.ZenithSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZenithManagerTest {

    /** The Haqu tile's launch opens the splash, which sends a signed-out user to the WeChat sign-in. */
    @Test
    public void launchOpensSplashThenSignIn() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ZenithManager.launch(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ZenithSplashActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ZenithSplashActivity> splash = Robolectric.buildActivity(ZenithSplashActivity.class, started).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(ZenithMobileLoginActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
