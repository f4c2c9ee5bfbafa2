package com.dalsaria.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.update.service.UpdateBackService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The About screen's update check when the update server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class UpdateStandInTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Checks as AboutActivity does (showing tips) and returns what whetherUpdate was told. */
    private boolean check() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final boolean[] told = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        Update update = new Update(activity, "YOUR_UPDATE_APP_KEY");
        update.setChannel(ChannelUtils.getChannel(activity));
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean hasUpdate) {
                told[0] = hasUpdate;
                done.countDown();
            }
        });
        update.startUpdate(true);
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(UpdateBackService.class, service).create().startCommand(0, 1);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return told[0];
    }

    @Test
    public void serverDownSaysThisIsTheLatestVersion() throws Exception {
        standIn.down();
        assertFalse(check());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("当前是最新版本！", ShadowToast.getTextOfLatestToast());
    }
}
