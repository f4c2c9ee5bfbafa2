package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;

import com.dalsaria.tvlauncher.activity.GeneralActivity;
import com.dalsaria.tvlauncher.activity.GeneralNewActivity;
import com.dalsaria.tvlauncher.activity.WallpaperScreensaverSettingActivity;
import com.dalsaria.tvlauncher.activity.WifiActivity;
import com.dalsaria.tvlauncher.activity.WifiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three settings hubs: each tile opens its screen, and that screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHubsTest {

    /** Clicks the tile on a fresh hub, checks the screen it starts and opens that screen. */
    private static void tileOpens(Class<? extends Activity> hub, int tile, Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(hub).setup().get();
        activity.findViewById(tile).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(hub.getSimpleName() + " tile " + tile, started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(screen, started).setup().get().getWindow().getDecorView());
    }

    @Test
    public void sheZhiTilesOpenTheirScreens() {
        tileOpens(SheZhiActivity.class, R.id.bizhi, A_BZ_SheZhi_Activity.class);
        tileOpens(SheZhiActivity.class, R.id.whitelist, WhiteListActivity.class);
        tileOpens(SheZhiActivity.class, R.id.wifi, New_WiFi_MainActivity.class);
        tileOpens(SheZhiActivity.class, R.id.tongyong, TongYongActivity.class);
        tileOpens(SheZhiActivity.class, R.id.guanyuwomen_, GuanYu_Activity.class);
    }

    @Test
    public void settingTilesOpenTheirScreens() {
        tileOpens(SettingActivity.class, R.id.ib_setting_wallpaper, WallpaperScreensaverSettingActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_auto_clean, AutoCleanActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_wifi, WifiActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_general, GeneralActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_about, AboutActivity.class);
    }

    @Test
    public void newerSettingTilesOpenTheirScreens() {
        Class<? extends Activity> hub = com.dalsaria.tvlauncher.activity.SettingActivity.class;
        tileOpens(hub, R.id.ib_setting_wallpaper, WallpaperScreensaverSettingActivity.class);
        tileOpens(hub, R.id.ib_setting_auto_clean, com.dalsaria.tvlauncher.activity.AutoCleanActivity.class);
        tileOpens(hub, R.id.ib_setting_wifi, WifiListActivity.class);
        tileOpens(hub, R.id.ib_setting_general, GeneralNewActivity.class);
        tileOpens(hub, R.id.ib_setting_about, com.dalsaria.tvlauncher.activity.AboutActivity.class);
    }
}
