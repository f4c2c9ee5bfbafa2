package com.dalsaria.euthenia.manager;

import android.app.Activity;

import com.dalsaria.euthenia.ui.IAdContainer;

import com.dalsaria.standin.StandInRule;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import adsdk.internal.core.logic.base.data.config.AdSwitchConfig;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import synchronized_.synchronized_.synchronized_.net.request.RequestDispatcher;
import synchronized_.synchronized_.synchronized_.net.request.params.DeviceParamsHandler;
import synchronized_.synchronized_.synchronized_.net.request.params.EncryptParamsHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DalsariaAdManagerTest extends AdSdkTestBase {
    @Test
    public void init_setsEndpointsAndInterceptors_preloadsSplashAds_andAsksTheSwitch() throws Exception {
        assertTrue(initialisedByApp);
        server.file(SWITCH, "{\"code\":200,\"status\":0,\"nexttime\":60}");
        init();
        assertTrue(ApiEndpoints.getSdkSwitchUrl().startsWith(url));
        assertTrue(RequestDispatcher.getInstance().getInterceptors().get(0) instanceof DeviceParamsHandler);
        assertTrue(RequestDispatcher.getInstance().getInterceptors().get(1) instanceof EncryptParamsHandler);

        StandInRule.await(() -> DalsariaAdManager.initSuccess && AdPlacementManager.getCachedAds() != null);
        String call = server.request("> POST " + SWITCH + " ");
        assertTrue(call, call.contains("appkey=key-1"));
        JSONObject params = key(SWITCH);
        assertEquals("channel-1", params.getString("channel"));
        assertEquals("key-1", params.getString("appkey"));
        assertTrue(AdSwitchConfig.isOfflineAvailable());
        assertNotNull(DalsariaAdManager.getInstance().createSplashAdContainer(app));
    }

    @Test
    public void init_switchedOffOrMissingAParameter_leavesTheSdkOff() throws Exception {
        server.file(SWITCH, "{\"code\":200,\"status\":1}");
        init();
        StandInRule.await(() -> app.getSharedPreferences(AdSwitchConfig.PREFS, 0).contains("status"));
        assertFalse(DalsariaAdManager.initSuccess);
        assertFalse(AdSwitchConfig.isOfflineAvailable());

        // switched off, an ad container fails at once: no ad is asked for
        server.file(LIVE, imageAd(1, 5, 2, 0, ""));
        IAdContainer splash = DalsariaAdManager.getInstance().createSplashAdContainer(
                Robolectric.buildActivity(Activity.class).setup().get());
        SplashAdTest.Events listener = new SplashAdTest.Events();
        splash.setOnAdDisplayListener(listener);
        splash.open();
        StandInRule.await(() -> listener.events.contains("failed"));
        assertEquals("[failed]", listener.events.toString());
        assertNull(server.request(LIVE + " "));

        // a missing parameter stops init before anything is set up
        DalsariaAdManager.setDalsariaAdManager(new DalsariaAdManager());
        DalsariaAdManager.init(app, "key-1", SECRET, "", app.getPackageName());
        assertNull(DalsariaAdManager.getInstance().createSplashAdContainer(app));
    }
}
