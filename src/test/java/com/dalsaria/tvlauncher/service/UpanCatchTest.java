package com.dalsaria.tvlauncher.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The USB watcher: a mounted drive's path is kept for the USB wallpaper and screensaver screens,
 * and dropped when the drive goes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpanCatchTest {

    @Test
    public void keepsTheMountedDrivesPathUntilItIsRemoved() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences data = app.getSharedPreferences("data", Context.MODE_PRIVATE);
        Robolectric.buildService(UpanCatch.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/mnt/usb1", data.getString("upan_path", null));
        assertEquals(1, data.getInt("mUpanList_num", 0));

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///mnt/usb1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(data.getString("upan_path", null));
        assertEquals(0, data.getInt("mUpanList_num", -1));
    }
}
