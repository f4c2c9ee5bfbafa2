package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.base.WebViewActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.mode.PermissionHintActivity;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.version.SwitchVersionActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiInfoDialog;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiPasswordDialog;
import com.dalsaria.library.permission.PermissionActivity;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.start.TvResources;
import com.dalsaria.tvlauncher.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Settings from the status bar: its setting button opens the settings screen, whose rows open the
 * Wi-Fi, general, auto-clean, permission and about screens, and the version screen (its row shows once the app
 * list has fetched the server's switch); the about screen opens the privacy page; the general screen opens the direct-launch
 * apps (a slot opens the app chooser) and the child lock, whose password, once set and switched
 * on, guards the home screen's empty tiles (a wrong one keeps the dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingsTest {

    @Rule
    public final StandInRule server = new StandInRule();

    @Test
    public void theStatusBarOpensEverySettingsScreen() throws Exception {
        server.file("config/marketSwitch", "{\"is_show\":1,\"title\":\"切换版本\"}").up();
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_setting);
        SetActivity settings = LauncherScreens.next(SetActivity.class);

        opens(settings, R.id.wifi_set, WifiActivity.class);
        opens(settings, R.id.autoclear_set, AutoCleanActivity.class);
        opens(settings, R.id.permission_set, PermissionHintActivity.class);
        // The system settings row tries its openers in turn: here the first package named like settings answers.
        LauncherScreens.installApp("com.example.tvsettings");
        assertEquals("com.example.tvsettings.Main", opened(settings, R.id.system_set).getComponent().getClassName());
        opens(settings, R.id.switch_version_set, SwitchVersionActivity.class);
        AboutActivity about = opens(settings, R.id.about_set, AboutActivity.class);
        opens(about, R.id.version_info, WebViewActivity.class);
        CurrencySetActivity general = opens(settings, R.id.currency_set, CurrencySetActivity.class);
        DirectAppActivity direct = opens(general, R.id.appliaction_set, DirectAppActivity.class);
        LauncherScreens.settle(1000);
        direct.findViewById(R.id.activity_direct_app1_fgv).requestFocus();
        LauncherScreens.press(direct, KeyEvent.KEYCODE_DPAD_CENTER);
        assertShowing(SelectAppDialog.class);

        PasswordSetActivity lock = opens(general, R.id.password_set, PasswordSetActivity.class);
        LauncherScreens.settle(1000);
        lock.findViewById(R.id.activity_pass_word_set_iv).requestFocus();
        LauncherScreens.press(lock, KeyEvent.KEYCODE_DPAD_CENTER);
        type(assertShowing(PasswordDialog.class), KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        lock.findViewById(R.id.passwordSwitchSet).requestFocus();
        LauncherScreens.press(lock, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ZMApplication.isLockEnabled());

        // With the lock on, an empty tile asks for the password before the app chooser opens.
        home.findViewById(R.id.layout_first_screen_zero_shortcut_view).findViewById(R.id.layout_general_view).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog password = assertShowing(PasswordDialog.class);
        type(password, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_1);
        assertShowing(PasswordDialog.class);
        type(password, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        assertShowing(SiteEditDialog.class);
    }

    /**
     * A direct-launch slot shows the app just picked for it, and MENU clears it back to its add tile at once, each while
     * the database thread is still busy (a slow device).
     */
    @Test
    public void aDirectLaunchSlotShowsTheAppPickedAndCleared() throws Exception {
        LauncherScreens.returningUser();
        LauncherScreens.installApp("com.example.video");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        DirectAppActivity direct = Robolectric.buildActivity(DirectAppActivity.class).setup().get();
        LauncherScreens.settle(1000);
        View slot = direct.findViewById(R.id.activity_direct_app1_fgv);
        slot.requestFocus();
        LauncherScreens.press(direct, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog chooser = assertShowing(SelectAppDialog.class);
        TextView title = slot.findViewById(R.id.layout_general_item_title_tv);
        CountDownLatch busy = holdDatabase();
        try {
            LauncherScreens.pressIn(chooser, chooser.findViewById(R.id.adapter_site_edit_page_fg1), KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("com.example.video", title.getText().toString());
        } finally {
            busy.countDown();
        }
        busy = holdDatabase();
        try {
            slot.requestFocus();
            LauncherScreens.press(direct, KeyEvent.KEYCODE_MENU);
            assertEquals("数字键1", title.getText().toString());
        } finally {
            busy.countDown();
        }
    }

    /** Holds the database thread until the latch returned is counted down; every write queued before has landed then. */
    private static CountDownLatch holdDatabase() throws InterruptedException {
        CountDownLatch holding = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        SchedulerProvider.db().scheduleDirect(() -> {
            holding.countDown();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        holding.await();
        return release;
    }

    /**
     * The general settings open on their first row, and down walks the rows one by one to the last, 系统桌面, whose
     * focus scrolls the list to its end. On a TV (its configuration: no touch mode to begin with).
     */
    @Test
    @Config(shadows = TvResources.class)
    public void downReachesEveryGeneralSettingsRow() throws Exception {
        LauncherScreens.returningUser();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CurrencySetActivity general = Robolectric.buildActivity(CurrencySetActivity.class).setup().get();
        assertEquals(R.id.time_set, general.getWindow().getDecorView().findFocus().getId());
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            LauncherScreens.press(general, KeyEvent.KEYCODE_DPAD_DOWN);
            rows.add(general.getWindow().getDecorView().findFocus().getId());
        }
        assertEquals(Arrays.asList(R.id.launcher_set, R.id.appliaction_set, R.id.necessary_set, R.id.recommend_set,
                R.id.password_set, R.id.auto_start_set, R.id.show_app_info_set, R.id.quick_set), rows);
    }

    /**
     * On Wi-Fi with a network in range, down from the Wi-Fi switch reaches the network, whose OK asks for its password.
     * The host has no radio: the test puts the network in range and sends what Android would (the sticky switch
     * state, which starts the scan, then the scan's end).
     */
    @Test
    public void downReachesANetworkInRange() throws Exception {
        LauncherScreens.returningUser();
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        ConnectivityManager networks = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(networks).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        LauncherScreens.settle(1000);
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        LauncherScreens.settle(1000);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        LauncherScreens.settle(2000);

        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        TextView network = screen.getWindow().getDecorView().findFocus().findViewById(R.id.adapter_wifi_list_left_tv);
        assertEquals("HomeNet", network.getText().toString());
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertShowing(WifiPasswordDialog.class);
    }

    /**
     * Without location permission the Wi-Fi screen asks for it; denied for good (the system will not ask
     * again), it offers the way to the system settings.
     */
    @Test
    public void aLocationPermissionDeniedForGoodOffersTheSettings() throws Exception {
        LauncherScreens.returningUser();
        String[] location = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Robolectric.buildActivity(WifiActivity.class).setup();
        LauncherScreens.settle(500);
        Dialog asking = ShadowDialog.getLatestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        asking.findViewById(R.id.dialog_base_impl_confirm).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionActivity system = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        system.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        LauncherScreens.settle(500);

        Dialog settings = assertShowing(BaseDialogImpl.class);
        assertEquals("请前往设置中重新设置!", ((TextView) settings.findViewById(R.id.dialog_base_impl_title)).getText().toString());
    }

    /**
     * Off any network, with none remembered by the launcher and one that Android has saved (as Android keeps it: the
     * SSID in quotes, no BSSID) in range, the scan's end joins the saved network.
     */
    @Test
    public void aNetworkSavedByAndroidIsJoinedWhenInRange() throws Exception {
        LauncherScreens.returningUser();
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"HomeNet\"";
        wifi.addNetwork(saved);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WifiActivity.class).setup();
        LauncherScreens.settle(1000);
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        LauncherScreens.settle(1000);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        LauncherScreens.settle(2000);

        Pair<Integer, Boolean> joined = shadowOf(wifi).getLastEnabledNetwork();
        assertNotNull("no network joined", joined);
        String ssid = null;
        for (WifiConfiguration network : wifi.getConfiguredNetworks()) {
            if (network.networkId == joined.first) {
                ssid = network.SSID;
            }
        }
        assertEquals("\"HomeNet\"", ssid);
    }

    /** In the connected network's dialog, down moves the focus from 取消保存 to 关闭, and only the focused one looks it. */
    @Test
    public void onlyTheFocusedButtonOfTheNetworkDialogLooksFocused() throws Exception {
        LauncherScreens.returningUser();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        WifiInfo network = new WifiInfo();
        network.SSID = "HomeNet";
        network.capabilities = "[WPA2-PSK-CCMP][ESS]";
        network.level = -50;
        Dialog dialog = new WifiInfoDialog(screen, network, false);
        dialog.show();
        LauncherScreens.settle(1000);
        TextView cancelSave = dialog.findViewById(R.id.adapter_wifi_info_cancel_save_tv);
        TextView close = dialog.findViewById(R.id.adapter_wifi_info_close_tv);
        cancelSave.requestFocus();
        LauncherScreens.press(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(close.isFocused());
        assertEquals(0xFFF1F1F1, cancelSave.getCurrentTextColor());
        assertEquals(0xFF333333, close.getCurrentTextColor());
    }

    /** Digits on the remote, then the dialog's OK. */
    private static void type(Dialog dialog, int... digits) throws InterruptedException {
        for (int digit : digits) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, digit));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, digit));
        }
        LauncherScreens.pressIn(dialog, dialog.findViewById(R.id.dialog_password_sure_Ftv), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static Dialog assertShowing(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    private static <T extends Activity> T opens(Activity screen, int row, Class<T> type) throws Exception {
        opened(screen, row);
        return LauncherScreens.next(type);
    }

    /** Presses a row; what it started is left to {@link LauncherScreens#next}, and returned. */
    private static Intent opened(Activity screen, int row) throws Exception {
        LauncherScreens.settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(row).requestFocus();
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
