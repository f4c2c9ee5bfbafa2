package com.dalsaria.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.update.service.UpdateBackService;
import com.dalsaria.update.view.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The About screen's update check against the stand-in server, which DES-encodes the folder's answer. */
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
    public void showsTheServersNewVersion() throws Exception {
        standIn.file("launcher.apk", "apk").file("api/update", "{\"appkey\":\"YOUR_UPDATE_APP_KEY\",\"code\":7,\"update\":\"Yes\",\"new_version\":\"3.1\","
                + "\"apk_url\":\"${server}/launcher.apk\",\"size\":\"9M\",\"update_log\":\"壁纸分类\",\"update_mdl\":\"0\","
                + "\"is_mkt_upt\":\"No\",\"dbsc_downurl\":\"\",\"detail_url\":\"\"}").up();
        assertTrue(check());
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, started).setup().get();
        assertEquals("版本：3.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        // 立即更新 downloads the APK from the server that named it and hands the installer a file:// URI, which
        // Android 7+ lets leave the app only while its target is below N (else FileUriExposedException)
        dialog.findViewById(R.id.btn_left).performClick();
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("file", install.getData().getScheme());
        assertEquals("apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
        assertTrue(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        standIn.file("api/update", "{\"appkey\":\"YOUR_UPDATE_APP_KEY\",\"code\":1,\"update\":\"Yes\",\"new_version\":\"2.0\","
                + "\"apk_url\":\"http://127.0.0.1/app.apk\",\"size\":\"12M\",\"update_log\":\"新功能\",\"update_mdl\":\"0\","
                + "\"is_mkt_upt\":\"No\",\"dbsc_downurl\":\"\",\"detail_url\":\"detail\"}").up();
        assertFalse(check());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serverDownSaysTheCheckFailed() throws Exception {
        standIn.down();
        assertFalse(check());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("检查更新失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutScreenSaysTheCheckFailed() throws Exception {
        standIn.down();
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(com.dalsaria.tvlauncher.R.id.bu_img).performClick();
        Robolectric.buildService(UpdateBackService.class, shadowOf(about).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("检查更新失败！", ShadowToast.getTextOfLatestToast());
    }
}
