package com.dalsaria.euthenia.manager;

import android.app.Application;
import android.graphics.Bitmap;

import com.dalsaria.standin.StandInRule;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import ads.sdk.core.data.local.db.access.DatabaseManager;
import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import app.ad.status.AdStatusChecker;
import synchronized_.synchronized_.synchronized_.net.request.RequestDispatcher;

/**
 * Test helper: a fresh SDK (the SDK keeps its state in statics) pointed at the stand-in server, which
 * decrypts the requests' "key" parameter with the SDK's secret for its log.
 */
public abstract class AdSdkTestBase {
    public static final String SWITCH = "/dbGold/v1/sdkSwitch.do";
    public static final String LIVE = "/dbGold/v1/liveReveal.do";
    public static final String SECRET = "secret-for-tests";

    @Rule
    public final StandInRule server = new StandInRule();
    /** The stand-in's base URL. */
    public String url;
    public Application app;
    /** Whether the application's own start-up (ZenithApplication) initialised the SDK. */
    public boolean initialisedByApp;

    @Before
    public void setUpSdk() throws Exception {
        url = server.file("standin.properties", "ad.keys=" + SECRET).up();
        app = RuntimeEnvironment.getApplication();
        initialisedByApp = DalsariaAdManager.getInstance().initialized;
        // the start-up's own requests (to the code's hosts) end before the SDK is reset
        StandInRule.await(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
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

    public void init() {
        DalsariaAdManager.init(app, "key-1", SECRET, "channel-1", app.getPackageName());
    }

    /**
     * Inits the SDK with the switch on and waits for the splash preload.
     */
    public void initSwitchedOn() throws Exception {
        server.file(SWITCH, "{\"code\":200,\"status\":0,\"nexttime\":60}");
        init();
        StandInRule.await(() -> AdStatusChecker.isAvailable() && AdPlacementManager.getCachedAds() != null);
    }

    /**
     * A real-time answer with one image ad for the position, served from this server.
     */
    public String imageAd(int position, int seconds, int skipTime, int clickable, String clickParams) {
        return "{\"code\":200,\"adkey\":\"ad-key\",\"ad\":{\"adid\":7,\"adsign\":\"sign-7\",\"adfrom\":0,"
                + "\"seconds\":" + seconds + ",\"clickable\":" + clickable + ",\"clickparams\":\"" + clickParams + "\","
                + "\"isfullscreen\":0,\"isshowad\":0,\"skiptime\":" + skipTime + ",\"url\":\"" + url + "\","
                + "\"adtype\":1,\"adposition\":" + position + ",\"freqtype\":0,\"dailyfreq\":3,\"totalfreq\":9,"
                + "\"content\":{\"originalurl\":\"" + url + "/img/a.png\",\"originalmd5\":\"\"},"
                + "\"monitors\":[{\"viewurl\":\"" + url + "/monitor/view?id=__REQUESTID__\","
                + "\"clickurl\":\"" + url + "/monitor/click\",\"macstate\":0}]}}";
    }

    /** The JSON that EncryptParamsHandler encrypted into the "key" parameter of the first request at the path. */
    public JSONObject key(String path) throws JSONException {
        String request = server.request(path + " ");
        return new JSONObject(new JSONTokener(request.substring(request.indexOf("key={") + 4)));
    }

    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
