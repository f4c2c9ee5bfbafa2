package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalsaria.edeviceid.DeviceIdManager;
import com.dalsaria.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import io.reactivex.Observable;

/** The home screen's wallpapers, weather and recommended apps fail as errors when the server is down. */
@RunWith(RobolectricTestRunner.class)
public class HttpInteractorImplTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final HttpInteractorImpl interactor = new HttpInteractorImpl();

    @Test
    public void serverDownFailsEachRequest() throws Exception {
        standIn.down();
        for (Observable<?> request : new Observable<?>[]{interactor.getWallpaperTitles(),
                interactor.getWallpaperUrl("101210101"), interactor.getRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW")}) {
            try {
                request.blockingFirst();
                fail("no error with the server down");
            } catch (RuntimeException expected) {
                // the request's error reaches the subscriber
            }
        }
    }

    /** The device-id registration (DBAgentInteractorImpl's first upload) sends each value whole, an "&" in it too. */
    @Test
    public void deviceRegistrationSendsAModelNameWithAnAmpersand() throws Exception {
        standIn.up();
        ShadowBuild.setModel("Box & Sound 4K");
        DeviceIdManager.init(RuntimeEnvironment.getApplication(), "com.dalsaria.tvlauncher", "1.0", "1", "", false);
        StandInRule.await(() -> standIn.request("/api/device/register") != null);
        assertTrue(standIn.request("/api/device/register"), standIn.request("/api/device/register").contains("model=Box & Sound 4K,"));
    }
}
