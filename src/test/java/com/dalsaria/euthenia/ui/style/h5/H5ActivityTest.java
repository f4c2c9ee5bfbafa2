package com.dalsaria.euthenia.ui.style.h5;

import android.content.Intent;
import android.webkit.WebView;

import com.dalsaria.euthenia.manager.AdSdkTestBase;
import com.dalsaria.standin.StandInRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.LoadingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad landing page: a clicked ad opens its H5 page, and an APK that the page offers is
 * downloaded and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest extends AdSdkTestBase {

    @Test
    public void landingPage_loadsTheAdUrl_andInstallsTheApkItOffers() throws Exception {
        init();
        byte[] apk = "not really an apk".getBytes("UTF-8");
        server.file("/apk/com.example.game.apk", apk);
        LoadingManager.getInstance().init().openH5Page(url + "/landing", true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());

        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView webView = activity.webView;
        assertEquals(url + "/landing", shadowOf(webView).getLastLoadedUrl());

        String apkUrl = url + "/apk/com.example.game.apk";
        shadowOf(webView).getDownloadListener().onDownloadStart(apkUrl, "", "", "application/vnd.android.package-archive", apk.length);
        StandInRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        assertTrue(file.getName().equals("com.example.game.apk") && file.length() == apk.length);
    }
}
