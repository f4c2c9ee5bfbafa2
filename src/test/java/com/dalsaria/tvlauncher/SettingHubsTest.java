package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaria.calendar.util.LocalUtil;
import com.dalsaria.standin.StandInRule;

import com.dalsaria.tvlauncher.activity.GeneralActivity;
import com.dalsaria.tvlauncher.activity.GeneralNewActivity;
import com.dalsaria.tvlauncher.activity.GeneralScreensTest;
import com.dalsaria.tvlauncher.activity.WallpaperScreensaverSettingActivity;
import com.dalsaria.tvlauncher.activity.WifiActivity;
import com.dalsaria.tvlauncher.activity.WifiListActivity;
import com.dalsaria.tvlauncher.ui.Update_Dialog;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three settings hubs: each tile opens its screen, and that screen opens; the weather screen
 * changes city.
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
    public void eachHubsTilesOpenTheirScreens() {
        tileOpens(SheZhiActivity.class, R.id.bizhi, A_BZ_SheZhi_Activity.class);
        tileOpens(SheZhiActivity.class, R.id.whitelist, WhiteListActivity.class);
        tileOpens(SheZhiActivity.class, R.id.wifi, New_WiFi_MainActivity.class);
        tileOpens(SheZhiActivity.class, R.id.tongyong, TongYongActivity.class);
        tileOpens(SheZhiActivity.class, R.id.guanyuwomen_, GuanYu_Activity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_wallpaper, WallpaperScreensaverSettingActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_auto_clean, AutoCleanActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_wifi, WifiActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_general, GeneralActivity.class);
        tileOpens(SettingActivity.class, R.id.ib_setting_about, AboutActivity.class);

        Class<? extends Activity> hub = com.dalsaria.tvlauncher.activity.SettingActivity.class;
        tileOpens(hub, R.id.ib_setting_wallpaper, WallpaperScreensaverSettingActivity.class);
        tileOpens(hub, R.id.ib_setting_auto_clean, com.dalsaria.tvlauncher.activity.AutoCleanActivity.class);
        tileOpens(hub, R.id.ib_setting_wifi, WifiListActivity.class);
        tileOpens(hub, R.id.ib_setting_general, GeneralNewActivity.class);
        tileOpens(hub, R.id.ib_setting_about, com.dalsaria.tvlauncher.activity.AboutActivity.class);
    }

    /** The older about screen shows its picture. */
    @Test
    public void aboutShowsItsPicture() throws Exception {
        android.widget.ImageView picture = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.iv_aboutus);
        StandInRule.await(() -> picture.getDrawable() != null);
    }

    /** The update dialog's "updating" animation stops once the dialog is closed. */
    @Test
    public void updateDialogStopsItsAnimationOnceClosed() throws Exception {
        IndexActivityBackup.new_verCode = Integer.MAX_VALUE;
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.bu_img).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertFalse("the animation still runs", GeneralScreensTest.leavesAThreadRunning(Update_Dialog.class, false, () -> {
            update.findViewById(R.id.bu1).performClick();
            update.findViewById(R.id.bu2).performClick();
        }));
    }

    /** The remote's arrows reach every tile of the hub, as laid out: two rows of three. */
    @Test
    public void sheZhiTilesAreReachedByKeys() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity hub = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        View tile = hub.findViewById(R.id.bizhi);
        tile.requestFocus();
        int[][] moves = {{View.FOCUS_RIGHT, R.id.whitelist}, {View.FOCUS_RIGHT, R.id.wifi}, {View.FOCUS_DOWN, R.id.guanyuwomen_},
                {View.FOCUS_LEFT, R.id.xitongshezhi}, {View.FOCUS_LEFT, R.id.tongyong}, {View.FOCUS_UP, R.id.bizhi}};
        for (int[] move : moves) {
            tile = tile.focusSearch(move[0]);
            assertEquals(hub.getResources().getResourceEntryName(move[1]), move[1], tile.getId());
            tile.requestFocus();
        }
    }

    /** SheZhi's wallpaper tile leads to the wallpaper/screensaver rows, and on to the screensaver rows: DOWN reaches each. */
    @Test
    public void sheZhiWallpaperAndScreensaverRowsAreReachedByKeys() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity menu = Robolectric.buildActivity(A_BZ_SheZhi_Activity.class).setup().get();
        assertEquals(R.id.rl_pingbao, menu.findViewById(R.id.rl_bizhi).focusSearch(View.FOCUS_DOWN).getId());
        Activity screensaver = Robolectric.buildActivity(A_BZ_PingBao_Activity_1.class).setup().get();
        View row = screensaver.findViewById(R.id.rl_kaiguan);
        for (int next : new int[]{R.id.rl_zidingyi, R.id.rl_weixin_img, R.id.rl_online_img}) {
            row = row.focusSearch(View.FOCUS_DOWN);
            assertEquals(next, row.getId());
        }
    }

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void weatherScreenChangesCityAndShowsItsWeather() throws Exception {
        answerWeather(5);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        weather.findViewById(R.id.qiehuan).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        assertEquals(LocalUtil.getCityCodes()[0], weather.getSharedPreferences("data", 0).getString("weatherCode", ""));
        TextView info = weather.findViewById(R.id.tqqk);
        StandInRule.await(() -> "小雨".equals(info.getText().toString()));
    }

    /** A forecast of fewer than five days shows the days it has. */
    @Test
    public void weatherScreenShowsAShortForecast() throws Exception {
        answerWeather(3);
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putString("weatherCode", "101210101").commit();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        GridView days = weather.findViewById(R.id.wd2_6);
        StandInRule.await(() -> days.getAdapter() != null);
        assertEquals(3, days.getChildCount());
    }

    /** The older weather screen's fetch thread ends once the weather is in. */
    @Test
    public void olderWeatherScreenEndsItsFetchThread() throws Exception {
        standIn.up();
        assertFalse("the fetch thread still runs", GeneralScreensTest.leavesAThreadRunning(TianQiXuanZeActivity.class, false,
                () -> Robolectric.buildActivity(TianQiXuanZeActivity.class).setup()));
    }

    /** The stand-in's weather for 杭州: light rain now, and a forecast of that many days. */
    private void answerWeather(int days) throws Exception {
        String day = "{\"date\":\"2018-05-20\",\"info\":{\"day\":[\"7\",\"小雨\",\"20\"],\"night\":[\"7\",\"小雨\",\"15\"]}}";
        standIn.file("Calendar/weather", "{\"status\":true,\"code\":{\"weather\":["
                + String.join(",", Collections.nCopies(days, day)) + "],\"realtime\":{\"weather\":{\"info\":\"小雨\","
                + "\"temperature\":\"17\",\"img\":\"7\"},\"wind\":{\"direct\":\"东风\",\"power\":\"3级\"}},"
                + "\"pm25\":{\"pm25\":42,\"quality\":\"优\"},\"area\":[[\"杭州\",\"101210101\"]]}}").up();
    }
}
