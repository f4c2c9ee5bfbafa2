package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.dalsaria.tvlauncher.activity.GeneralScreensTest;
import com.dalsaria.tvlauncher.ui.LauncherState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app removed: the older home drops the folders left empty and moves the later ones up.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageReceiverccTest {

    @Test
    public void anEmptiedFolderIsDroppedWhenAnAppIsRemoved() {
        GeneralScreensTest.install("com.example.video");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences folders = app.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        folders.edit().putInt("size", 3).putString("name2", "影视").putString("name3", "音乐")
                .putInt("com.example.video", 2).commit();
        new PackageReceivercc().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(LauncherState.xiezai);
        assertEquals(2, folders.getInt("size", 0));
        assertEquals("音乐", folders.getString("name2", ""));
        assertEquals(1, folders.getInt("com.example.video", 0));
    }
}
