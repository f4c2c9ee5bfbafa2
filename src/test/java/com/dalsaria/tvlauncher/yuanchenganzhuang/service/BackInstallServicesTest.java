package com.dalsaria.tvlauncher.yuanchenganzhuang.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.UploadClient;
import com.dalsaria.tvlauncher.YuanchengAnZhuang_my_activity;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackInstallServicesTest {
    @Rule
    public final StandInRule appStore = new StandInRule();

    /** The address screen shows the server; a phone sends an app's address: the TV downloads the APK and opens the installer on it. */
    @Test
    public void sentAppIsDownloadedAndHandedToTheInstaller() throws Exception {
        final byte[] apk = "not really an apk".getBytes("UTF-8");
        String url = appStore.file("game.apk", apk).up() + "/game.apk";
        ServerSocket taken = new ServerSocket(0);
        Config.PORT = taken.getLocalPort();
        int port = Config.PORT + 1;
        ServiceController<BackInstallServices> service = Robolectric.buildService(BackInstallServices.class).create().startCommand(0, 1);
        try {
            UploadClient.awaitListening(port);
            // the address screen shows where the server listens: the next port, its own being taken
            Robolectric.buildActivity(YuanchengAnZhuang_my_activity.class).setup();
            assertTrue(YuanchengAnZhuang_my_activity.tv_ip.getText().toString().endsWith(":" + port));

            assertEquals("200 callback({\"status\":\"ok\"})", UploadClient.get(port, "/send?url=" + url + "&attid=42"));

            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File saved = new File(SDPATH.SD_PATH, "42.apk");
            assertEquals(saved.getAbsolutePath(), install.getData().getPath());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            service.get().stopSelf();
            taken.close();
        }
    }

    /** A push whose APK the store does not have yet fails; sent again once the store has it, the APK is installed. */
    @Test
    public void aFailedPushCanBeSentAgain() throws Exception {
        String url = appStore.up() + "/late.apk";
        ServerSocket free = new ServerSocket(0);
        Config.PORT = free.getLocalPort();
        free.close();
        ServiceController<BackInstallServices> service = Robolectric.buildService(BackInstallServices.class).create().startCommand(0, 1);
        try {
            UploadClient.awaitListening(Config.PORT);
            File saved = new File(SDPATH.SD_PATH, "43.apk");
            UploadClient.get(Config.PORT, "/send?url=" + url + "&attid=43");
            StandInRule.await(() -> appStore.count("late.apk") > 0 && !saved.exists());

            appStore.file("late.apk", "not really an apk");
            assertEquals("200 callback({\"status\":\"ok\"})", UploadClient.get(Config.PORT, "/send?url=" + url + "&attid=43"));
            StandInRule.await(() -> saved.length() > 0);
            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(saved.getAbsolutePath(), install.getData().getPath());
        } finally {
            service.get().stopSelf();
        }
    }

    /** The phone's page uploads an APK: the TV keeps it where sent apps go and opens the installer on it. */
    @Test
    public void uploadedAppIsSavedAndHandedToTheInstaller() throws Exception {
        ServerSocket free = new ServerSocket(0);
        Config.PORT = free.getLocalPort();
        free.close();
        ServiceController<BackInstallServices> service = Robolectric.buildService(BackInstallServices.class).create().startCommand(0, 1);
        try {
            UploadClient.awaitListening(Config.PORT);
            assertEquals("200 ok", UploadClient.upload(Config.PORT, "/upload", "game.apk", "not really an apk"));

            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File saved = new File(SDPATH.SD_PATH, "game.apk");
            assertEquals(saved.getAbsolutePath(), install.getData().getPath());
            assertEquals("not really an apk", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        } finally {
            service.get().stopSelf();
        }
    }
}
