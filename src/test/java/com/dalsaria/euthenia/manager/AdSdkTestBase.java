package com.dalsaria.euthenia.manager;

import android.app.Application;
import android.graphics.Bitmap;

import com.dalsaria.config.Servers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import ads.sdk.core.data.local.db.access.DatabaseManager;
import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import app.ad.status.AdStatusChecker;
import synchronized_.synchronized_.synchronized_.net.request.RequestDispatcher;

/**
 * Test helper: a fresh SDK (the SDK keeps its state in statics) pointed at a local AdServer.
 */
public abstract class AdSdkTestBase {
    public static final String SWITCH = "/dbGold/v1/sdkSwitch.do";
    public static final String LIVE = "/dbGold/v1/liveReveal.do";
    public static final String SECRET = "secret-for-tests";

    public AdServer server;
    public Application app;
    /** Whether the application's own start-up (ZenithApplication) initialised the SDK. */
    public boolean initialisedByApp;

    @Before
    public void setUpSdk() throws Exception {
        server = new AdServer();
        System.setProperty(Servers.PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        initialisedByApp = DalsariaAdManager.getInstance().initialized;
        // the start-up's own requests (to the code's hosts) end before the SDK is reset
        AdServer.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith("synchronized_.synchronized_.synchronized_.net.request.")));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        DalsariaAdManager.setDalsariaAdManager(new DalsariaAdManager());
        DalsariaAdManager.initSuccess = false;
        AdStatusChecker.available = false;
        DatabaseManager.instance = null;
        AdPlacementManager.clearCachedAds();
        AdPlacementManager.lastRequestTime = 0;
        RequestDispatcher.getInstance().interceptors.clear();
    }

    @After
    public void tearDownSdk() {
        server.close();
        System.clearProperty(Servers.PROPERTY);
    }

    public void init() {
        DalsariaAdManager.init(app, "key-1", SECRET, "channel-1", app.getPackageName());
    }

    /**
     * Inits the SDK with the switch on and waits for the splash preload.
     */
    public void initSwitchedOn() throws Exception {
        server.answer(SWITCH, "{\"code\":200,\"status\":0,\"nexttime\":60}");
        init();
        AdServer.waitFor(() -> AdStatusChecker.isAvailable() && AdPlacementManager.getCachedAds() != null);
    }

    /**
     * A real-time answer with one image ad for the position, served from this server.
     */
    public String imageAd(int position, int seconds, int skipTime, int clickable, String clickParams) {
        return "{\"code\":200,\"adkey\":\"ad-key\",\"ad\":{\"adid\":7,\"adsign\":\"sign-7\",\"adfrom\":0,"
                + "\"seconds\":" + seconds + ",\"clickable\":" + clickable + ",\"clickparams\":\"" + clickParams + "\","
                + "\"isfullscreen\":0,\"isshowad\":0,\"skiptime\":" + skipTime + ",\"url\":\"" + server.url() + "\","
                + "\"adtype\":1,\"adposition\":" + position + ",\"freqtype\":0,\"dailyfreq\":3,\"totalfreq\":9,"
                + "\"content\":{\"originalurl\":\"" + server.url() + "/img/a.png\",\"originalmd5\":\"\"},"
                + "\"monitors\":[{\"viewurl\":\"" + server.url() + "/monitor/view?id=__REQUESTID__\","
                + "\"clickurl\":\"" + server.url() + "/monitor/click\",\"macstate\":0}]}}";
    }

    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
