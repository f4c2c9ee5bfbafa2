package com.dalsaria.euthenia.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalsaria.euthenia.manager.AdSdkTestBase;
import com.dalvino.downloader.db.DBController;
import com.dalvino.downloader.entities.DownloadEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Once an app is installed, the ad SDK's downloaded APK of it and its download record go.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledReceiverTest extends AdSdkTestBase {

    DownloadEntry downloaded(String id, String packageName) throws Exception {
        File apk = new File(app.getCacheDir(), id + ".apk");
        new FileOutputStream(apk).close();
        DownloadEntry entry = new DownloadEntry(id, "http://127.0.0.1/" + id + ".apk", id, "", packageName, "");
        entry.filePath = apk.getPath();
        DBController.getInstance(app).newOrUpdate(entry);
        return entry;
    }

    @Test
    public void install_deletesThatAppsDownloadedApk() throws Exception {
        init();
        DownloadEntry installed = downloaded("a1", "com.example.installed");
        DownloadEntry other = downloaded("a2", "com.example.other");

        // the manifest declares it for the system's broadcast, which the test delivers itself
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        String name = InstalledReceiver.class.getName();
        assertTrue(receivers.stream().anyMatch(r -> r.activityInfo.name.equals(name)));
        ((BroadcastReceiver) Class.forName(name).newInstance()).onReceive(app, added);

        assertFalse(new File(installed.filePath).exists());
        assertEquals(null, DBController.getInstance(app).queryById("a1"));
        assertTrue(new File(other.filePath).exists());
        assertEquals("com.example.other", DBController.getInstance(app).queryById("a2").packName);
    }
}
