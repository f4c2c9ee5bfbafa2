package com.dalsaria.euthenia.manager;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.launcher.ui.LauncherScreens;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.standin.StandInRule;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.view.SplashAdView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash ad as the home screen shows it: MainActivity.showSplashAd opens
 * DalsariaAdManager.createSplashAdContainer and goes on when the ad ends or fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdSdkTestBase {

    public static class Events implements OnAdDisplayListener {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public Throwable failure;

        @Override public void onFetch() { events.add("fetch"); }
        @Override public void onDisplaying() { events.add("displaying"); }
        @Override public void onFailed(Throwable throwable) { failure = throwable; events.add("failed"); }
        @Override public void onFinished() { events.add("finished"); }
        @Override public void onClosed() { events.add("closed"); }
        @Override public void onTerminated() { events.add("terminated"); }
        @Override public void onSkipped() { events.add("skipped"); }
        @Override public void onTriggered() { events.add("triggered"); }
    }

    static SplashAdView adView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashAdView) {
                return (SplashAdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void splash_isShownCountedDownReportedOnce_skippedByBack_orFinishes() throws Exception {
        initSwitchedOn();
        server.file(LIVE, imageAd(1, 5, 2, 0, ""));
        server.file("/img/a.png", png(64, 36));
        server.file("/dbGold/v2/transmitResult.do", "{\"code\":200,\"deleteids\":[]}");
        server.file("/monitor/view", "ok");
        server.file("/monitor/click", "ok");
        server.file("/dbGold/v2/doClick.do", "{\"code\":200}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAdContainer container = DalsariaAdManager.getInstance().createSplashAdContainer(activity);
        Events listener = new Events();
        container.setOnAdDisplayListener(listener);
        container.open();

        StandInRule.await(() -> listener.events.contains("displaying"));
        assertEquals(1, key(LIVE).getInt("adposition"));
        assertEquals("[fetch, displaying]", listener.events.toString());
        SplashAdView view = adView(activity);
        assertNotNull(view);
        assertTrue(DalsariaAdManager.getInstance().isExitOrSplashShowing());

        // shown: reported to the ad's result URL and, once, to its view monitor
        StandInRule.await(() -> server.request("/dbGold/v2/transmitResult.do ") != null && server.request("/monitor/view ") != null);
        JSONArray adids = key("/dbGold/v2/transmitResult.do").getJSONArray("adids");
        assertEquals(7, adids.getJSONObject(0).getLong("adid"));
        assertEquals("sign-7", adids.getJSONObject(0).getString("adsign"));
        StandInRule.await(() -> monitorsPending() == 0);
        assertEquals(1, server.count("/monitor/view "));

        // counted down: 5 s, the skip control from 3 s left (5 s less 2 s skip time); Back does
        // nothing before that
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, view.adSkipWidget.getTime());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, view.adSkipWidget.getTime());
        assertTrue(view.skipAdVisible);
        assertEquals("[fetch, displaying]", listener.events.toString());

        // Back once skippable ends the ad as skipped: taken down, no click reported
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StandInRule.await(() -> listener.events.contains("skipped"));
        assertEquals("[fetch, displaying, skipped]", listener.events.toString());
        assertEquals(null, adView(activity));
        assertTrue(!DalsariaAdManager.getInstance().isExitOrSplashShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, server.request("/dbGold/v2/doClick.do "));

        // left alone, a splash finishes when its time is up
        AdPlacementManager_reset();
        IAdContainer second = DalsariaAdManager.getInstance().createSplashAdContainer(activity);
        Events secondListener = new Events();
        second.setOnAdDisplayListener(secondListener);
        second.open();
        StandInRule.await(() -> secondListener.events.contains("displaying"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StandInRule.await(() -> secondListener.events.contains("finished"));
        assertEquals(null, adView(activity));
    }

    @Test
    public void theHomeScreensSplash_skipped_handsTheFocusBackToTheFirstTile() throws Exception {
        initSwitchedOn();
        server.file(LIVE, imageAd(1, 5, 2, 0, ""));
        server.file("/img/a.png", png(64, 36));
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        StandInRule.await(() -> adView(home) != null && adView(home).isFocused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LauncherScreens.press(home, KeyEvent.KEYCODE_BACK);
        assertEquals(null, adView(home));
        assertTrue(home.findViewById(R.id.layout_first_screen_zero_shortcut_view).hasFocus());
    }

    static long monitorsPending() {
        try {
            return ad.database.table.DbTables.getInstance().getMonitorCacheTable().query(null, null, null, null).size();
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }

    @Test
    public void splash_withNoAdOrNoServer_failsSoTheHomeScreenGoesOn() throws Exception {
        initSwitchedOn();
        server.file(LIVE, "{\"code\":200}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAdContainer container = DalsariaAdManager.getInstance().createSplashAdContainer(activity);
        Events listener = new Events();
        container.setOnAdDisplayListener(listener);
        container.open();
        StandInRule.await(() -> listener.events.contains("failed"));
        assertEquals("[failed]", listener.events.toString());
        assertEquals(null, adView(activity));

        server.down();
        AdPlacementManager_reset();
        IAdContainer second = DalsariaAdManager.getInstance().createSplashAdContainer(activity);
        Events secondListener = new Events();
        second.setOnAdDisplayListener(secondListener);
        second.open();
        StandInRule.await(() -> secondListener.events.contains("failed"));
        assertEquals("[failed]", secondListener.events.toString());
    }

    static void AdPlacementManager_reset() {
        adsdk.core.internal.module.logic.manager.placement.AdPlacementManager.lastRequestTime = 0;
    }
}
