package com.dalsaria.tvlauncher.pingbao;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /** The alarm fires while the screensaver is switched off: it shows nothing and leaves the screen free to sleep. */
    @Test
    public void anAlarmWithTheScreensaverOffKeepsNoWakeLock() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("pingbao_img", "null_img").commit();

        new AlarmReceiver().onReceive(app, new Intent());

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue("a wake lock is still held", lock == null || !lock.isHeld());
    }
}
