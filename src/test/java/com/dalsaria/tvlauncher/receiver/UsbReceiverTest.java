package com.dalsaria.tvlauncher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsbReceiverTest {

    /** A USB stick mounted then ejected: the list that the file manager reads follows it. */
    @Test
    public void mountAndEjectTrackTheUsbList() {
        Application app = RuntimeEnvironment.getApplication();
        UsbReceiver receiver = new UsbReceiver();
        Uri stick = Uri.parse("file:///storage/usb0");

        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, stick));
        assertEquals(1, UsbReceiver.usbList.size());
        assertEquals("/storage/usb0", app.getSharedPreferences("data", 0).getString("upan_path", null));

        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_EJECT, stick));
        assertTrue(UsbReceiver.usbList.isEmpty());
        assertEquals(0, app.getSharedPreferences("data", 0).getInt("mUpanList_num", -1));
    }

    /** One stick sends checking, then mounted: it counts once, and none are left once it is ejected. */
    @Test
    public void aStickCheckedThenMountedCountsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        UsbReceiver receiver = new UsbReceiver();
        Uri stick = Uri.parse("file:///storage/usb1");
        UsbReceiver.usbList.clear();

        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_CHECKING, stick));
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, stick));
        assertEquals(1, app.getSharedPreferences("data", 0).getInt("mUpanList_num", -1));

        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_EJECT, stick));
        assertEquals(0, app.getSharedPreferences("data", 0).getInt("mUpanList_num", -1));
    }
}
