package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.launcher.bll.interactor.impl.home.FirstScreenInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.welcome.WelcomeActivity;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen: on a fresh install it hands over to the agreement; once agreed it shows the
 * clock and the tiles, and a tile opens its app; with the server, its weather and recommended app;
 * out of the server's reach, the app chooser and the app list still list the installed apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class HomeScreenTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void aFreshInstallAsksForTheAgreementFirst() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.isFinishing());
        LauncherScreens.next(WelcomeActivity.class);
    }

    @Test
    public void aTileOpensItsApp() throws Exception {
        videoTile(0);

        MainActivity home = LauncherScreens.home();
        TextView hour = home.findViewById(R.id.layout_first_screen_time_hour_tvs);
        assertTrue(hour.getText().toString().matches("\\d\\d"));
        View first = home.findViewById(R.id.layout_first_screen_zero_shortcut_view);
        TextView title = first.findViewById(R.id.layout_general_item_title_tv);
        assertEquals("视频", title.getText().toString());

        View item = first.findViewById(R.id.layout_general_view);
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        LauncherScreens.settle(1000);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.video", started.getComponent().getPackageName());
    }

    @Test
    public void aTileKeepsItsTitleAndTheFocusWhenTheLauncherIsBack() throws Exception {
        videoTile(1);
        ActivityController<MainActivity> launcher = LauncherScreens.homeController();
        MainActivity home = launcher.get();
        View second = home.findViewById(R.id.layout_first_screen_one_shortcut_view);
        second.findViewById(R.id.layout_general_view).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.example.video", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("视频", ((TextView) second.findViewById(R.id.layout_general_item_title_tv)).getText().toString());
        // the app over the launcher, then back to it
        launcher.pause().stop().restart().resume();
        LauncherScreens.settle(10000);
        assertTrue(second.findViewById(R.id.layout_general_view).isFocused());
    }

    @Test
    public void showsTheServersWeatherAndRecommendedApp() throws Exception {
        String server = standIn.up();
        standIn.file("calendar/getiplookup", "{\"status\":true,\"code\":{\"cityp\":\"杭州\"}}")
                .file("calendar/weather", "{\"status\":true,\"code\":{\"weather\":[{\"date\":\"2018-05-20\",\"info\":"
                        + "{\"day\":[\"7\",\"小雨\",\"20\"],\"night\":[\"7\",\"小雨\",\"15\"]}}],\"realtime\":{\"weather\":"
                        + "{\"info\":\"小雨\",\"temperature\":\"17\",\"img\":\"7\"}},\"area\":[[\"杭州\",\"101210101\"]]}}")
                .file("thirdpart/apprec", "{\"list\":[{\"packname\":\"cn.wps.moffice_eng\",\"appid\":\"12\",\"apptitle\":\"WPS\","
                        + "\"appico\":\"" + server + "/icon.png\",\"sort\":\"1\"}]}");
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.settle(5000);
        assertEquals("15~20℃", ((TextView) home.findViewById(R.id.layout_first_screen_today_temperature_tv)).getText().toString());
        View first = home.findViewById(R.id.layout_first_screen_zero_shortcut_view);
        assertEquals("WPS", ((TextView) first.findViewById(R.id.layout_general_item_title_tv)).getText().toString());
    }

    @Test
    public void outOfTheServersReachTheChooserAndTheAppListShowTheInstalledApps() throws Exception {
        standIn.down();
        LauncherScreens.returningUser();
        LauncherScreens.installApp("com.example.video");
        MainActivity home = LauncherScreens.home();
        home.findViewById(R.id.layout_first_screen_zero_shortcut_view).findViewById(R.id.layout_general_view).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("com.example.video", title(chooser.findViewById(R.id.adapter_site_edit_page_fg1)));
        chooser.dismiss();

        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        ViewGroup appList = home.findViewById(R.id.layout_second_screen_rv);
        assertEquals("com.example.video", title(appList.getChildAt(0)));
        assertEquals("系统应用", title(appList.getChildAt(1)));
    }

    /** A returning user whose tile at the index is the installed app com.example.video, named 视频. */
    private static void videoTile(int index) throws Exception {
        LauncherScreens.returningUser();
        LauncherScreens.installApp("com.example.video");
        Shortcut tile = new Shortcut();
        tile.setIndex(index);
        tile.setPackageName("com.example.video");
        tile.setAppAlias("视频");
        tile.setType("APP");
        new FirstScreenInteractorImpl().saveShortcut(tile);
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }
}
