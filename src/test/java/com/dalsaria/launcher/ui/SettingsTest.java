package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings from the status bar: its setting button opens the settings screen, whose rows open the
 * Wi-Fi, general, auto-clean and about screens (the version row shows only with the server's
 * switch); the general screen opens the direct-launch apps and the password lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingsTest {

    @Test
    public void theStatusBarOpensEverySettingsScreen() throws Exception {
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_setting);
        SetActivity settings = LauncherScreens.next(SetActivity.class);

        opens(settings, R.id.wifi_set, WifiActivity.class);
        opens(settings, R.id.autoclear_set, AutoCleanActivity.class);
        opens(settings, R.id.about_set, AboutActivity.class);
        CurrencySetActivity general = opens(settings, R.id.currency_set, CurrencySetActivity.class);
        opens(general, R.id.appliaction_set, DirectAppActivity.class);
        opens(general, R.id.password_set, PasswordSetActivity.class);
    }

    private static <T extends Activity> T opens(Activity screen, int row, Class<T> type) throws Exception {
        LauncherScreens.settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(row).requestFocus();
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        return LauncherScreens.next(type);
    }
}
