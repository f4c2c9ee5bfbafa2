package com.dalsaria.tvlauncher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.New_WiFi_MainActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.service.monitorApp;
import com.dalsaria.tvlauncher.wifi.WifiAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The general settings: the switches, the digit keys bound to apps (应用直达), and auto-clean with its
 * white list, the Wi-Fi switch.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralScreensTest {

    /** An installed app with a launcher entry. */
    public static void install(String pkg) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void aSwitchRowFlipsItsSettingAndTheShortcutRowOpensAppThrough() {
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        ListView rows = general.findViewById(R.id.lv_setting);
        shadowOf(rows).performItemClick(1);
        assertFalse(data.getBoolean("hour_24", true));
        shadowOf(rows).performItemClick(1);
        assertTrue(data.getBoolean("hour_24", false));
        shadowOf(rows).performItemClick(3);
        assertEquals(AppThrough.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWeatherRowOnlyOpensTheWeatherAndRightFlipsASwitchRow() {
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        ListView rows = general.findViewById(R.id.lv_setting);
        shadowOf(rows).performItemClick(0);
        assertFalse(data.contains("weather_item"));
        rows.requestFocus();
        rows.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        general.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(data.getBoolean("hour_24", true));
    }

    @Test
    public void digitKeyOpensTheAppChosenForIt() {
        install("com.example.video");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        AppThrough through = Robolectric.buildActivity(AppThrough.class).setup().get();
        through.findViewById(R.id.rl_item_1).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        GridView apps = choose.findViewById(R.id.grid_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View title = choose.findViewById(R.id.btn_title_1);
        choose.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(apps, title.focusSearch(View.FOCUS_DOWN)); // DOWN from the titles goes into the apps
        shadowOf(apps).populateItems();
        shadowOf(apps).performItemClick(0);
        assertFalse(choose.isShowing());

        through.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        Intent started = shadowOf(through).getNextStartedActivity();
        assertEquals("com.example.video", started.getComponent().getPackageName());
    }

    @Test
    public void theAppChoosersTitleBarWrapsItsButtons() {
        AppThrough through = Robolectric.buildActivity(AppThrough.class).setup().get();
        through.findViewById(R.id.rl_item_1).performClick();
        View titleBar = ShadowDialog.getLatestDialog().findViewById(R.id.ll_title);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, titleBar.getLayoutParams().width);
    }

    @Test
    public void autoCleanSwitchesTheCleanerAndKeepsAWhiteList() {
        install("com.example.video");
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        AutoCleanActivity clean = Robolectric.buildActivity(AutoCleanActivity.class).setup().get();
        clean.findViewById(R.id.tv_auto_clean_switch).performClick();
        assertFalse(data.getBoolean("isAutoClear", true));
        clean.findViewById(R.id.tv_auto_clean_switch).performClick();
        assertTrue(data.getBoolean("isAutoClear", false));
        assertEquals(monitorApp.class.getName(), shadowOf(clean).getNextStartedService().getComponent().getClassName());

        GridView apps = clean.findViewById(R.id.grid_view_auto_clean);
        shadowOf(apps).populateItems();
        shadowOf(apps).performItemClick(0);
        assertEquals("[\"com.example.video\"]", RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_white_list", Context.MODE_PRIVATE).getString("apps", ""));
    }

    @Test
    public void theWifiSwitchRowTurnsWifiOffAndOn() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiAdmin.isWifiOpened = true;
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.lv_setting);
        shadowOf(rows).performItemClick(0);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        assertTrue(wifi.isWifiEnabled());
    }

    /** The G1 Wi-Fi screen lists the networks in range under its switch row (Robolectric's scan results stand in for the radio). */
    @Test
    public void theG1WifiScreenListsTheNetworksInRange() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet-5G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -45, 5180),
                ShadowScanResult.newInstance("Cafe_Guest", "66:77:88:99:aa:bb", "[ESS]", -70, 2412)));
        New_WiFi_MainActivity screen = Robolectric.buildActivity(New_WiFi_MainActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.list_wifi);
        assertEquals(3, rows.getAdapter().getCount());
    }

    /** Connecting from the G1 Wi-Fi screen's list leaves the main thread free; the rescan and the toast follow on its clock. */
    @Test
    public void theG1WifiScreenConnectsWithoutHoldingTheMainThread() {
        connectsWithoutHoldingTheMainThread(New_WiFi_MainActivity.class, "data", R.id.list_wifi);
    }

    /** Connecting from the Wi-Fi screen's list leaves the main thread free; the rescan and the toast follow on its clock. */
    @Test
    public void theWifiScreenConnectsWithoutHoldingTheMainThread() {
        connectsWithoutHoldingTheMainThread(WifiActivity.class, "wifi", R.id.lv_setting);
    }

    /** Lists the two networks in range, then clicks one with a saved password (kept in that screen's preferences) and an open one. */
    private static void connectsWithoutHoldingTheMainThread(Class<? extends Activity> screenClass, String passwords, int list) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet-5G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -45, 5180),
                ShadowScanResult.newInstance("Cafe_Guest", "66:77:88:99:aa:bb", "[ESS]", -70, 2412)));
        RuntimeEnvironment.getApplication().getSharedPreferences(passwords, Context.MODE_PRIVATE).edit().putString("HomeNet-5G", "secret").commit();
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        ListView rows = screen.findViewById(list);
        assertEquals(3, rows.getAdapter().getCount());
        long start = System.nanoTime();
        shadowOf(rows).performItemClick(1);
        shadowOf(rows).performItemClick(2);
        assertTrue("the clicks held the main thread", System.nanoTime() - start < 1_000_000_000L);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_loading).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_loading).getVisibility());
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    /** Closing the G1 Wi-Fi screen ends its 10 s refresh thread. */
    @Test
    public void theG1WifiScreenStopsRefreshingOnceClosed() throws Exception {
        assertFalse("a refresh thread still runs after the screen closed", leavesAThreadRunning(New_WiFi_MainActivity.class, true,
                () -> Robolectric.buildActivity(New_WiFi_MainActivity.class).setup().pause().stop().destroy()));
    }

    /** Closing the Wi-Fi screen ends its 10 s refresh thread. */
    @Test
    public void theWifiScreenStopsRefreshingOnceClosed() throws Exception {
        assertFalse("a refresh thread still runs after the screen closed", leavesAThreadRunning(WifiActivity.class, true,
                () -> Robolectric.buildActivity(WifiActivity.class).setup().pause().stop().destroy()));
    }

    /**
     * Takes the steps; true if a thread they started (one of the owner's own classes) still runs ten
     * seconds later, its sleep first cut short as time passing would where asked.
     */
    public static boolean leavesAThreadRunning(Class<?> owner, boolean cutItsSleep, Runnable steps) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        steps.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getClass().getName().startsWith(owner.getName() + "$")) {
                if (cutItsSleep) {
                    thread.interrupt();
                }
                thread.join(10000);
                if (thread.isAlive()) {
                    return true;
                }
            }
        }
        return false;
    }
}
