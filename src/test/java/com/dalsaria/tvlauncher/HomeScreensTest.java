package com.dalsaria.tvlauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import com.dalsaria.tvlauncher.activity.GeneralScreensTest;
import com.dalsaria.tvlauncher.ui.AppsDialog;
import com.dalsaria.tvlauncher.ui.FolderDialog;
import com.dalsaria.tvlauncher.ui.KuaiJieFangShiDialog;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.weather.weather;
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Config;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home screens: a shortcut slot is given an app and then opens it, DOWN opens the apps
 * dialog; the weather shows today's; the app grid opens an app, a folder and the remote-install address.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void aSlotIsGivenAnAppThenOpensItAndDownShowsTheApps() throws Exception {
        GeneralScreensTest.install("com.example.video");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV: the grid selects
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // its views, over the launcher's home that shares the layout, in a row the arrows go along
        assertTrue(home.findViewById(R.id.activity_main_older).getZ() > home.findViewById(R.id.main_splash).getZ());
        assertEquals(home.findViewById(R.id.KenWei2), home.findViewById(R.id.KenWei1).focusSearch(View.FOCUS_RIGHT));
        // each slot's icon and title with its button (not piled at the top left), the focused slot drawn apart
        assertEquals(home.findViewById(R.id.KenWei1).getParent(), home.findViewById(R.id.icon1).getParent());
        assertEquals(home.findViewById(R.id.KenWei1).getParent(), home.findViewById(R.id.title1).getParent());
        android.graphics.drawable.Drawable focusedLook = home.findViewById(R.id.KenWei1).getBackground().getCurrent();
        home.findViewById(R.id.KenWei2).requestFocus();
        assertTrue(focusedLook != home.findViewById(R.id.KenWei1).getBackground().getCurrent());
        home.findViewById(R.id.KenWei1).requestFocus();
        home.findViewById(R.id.KenWei1).performClick();
        Dialog slot = ShadowDialog.getLatestDialog();
        assertTrue(slot instanceof KuaiJieFangShiDialog);
        GridView apps = slot.findViewById(R.id.apps_list);
        shadowOf(apps).populateItems();
        apps.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(apps).performItemClick(0);
        assertEquals("com.example.video",
                home.getSharedPreferences("kenwei", Context.MODE_PRIVATE).getString("kenwei1", ""));

        home.findViewById(R.id.KenWei1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.video", started.getComponent().getPackageName());

        // the first start blurs the background into the folder the apps dialog takes it from
        StandInRule.await(() -> new java.io.File(cu.ALBUM_PATH + "ss.jpg").length() > 0);
        press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN); // from the first slot, which holds the focus
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid instanceof AppsDialog);
        assertNotNull(((android.widget.ImageView) grid.findViewById(R.id.imBlur)).getDrawable());
        View side = grid.findViewById(R.id.apps_list).focusSearch(View.FOCUS_LEFT); // the sidebar beside the grid
        assertTrue(side == grid.findViewById(R.id.qingli) || side == grid.findViewById(R.id.shezhi)
                || side == grid.findViewById(R.id.xitongshezhi_yuancheng));
        press(grid.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT); // five columns: the app is right of the first tile
        press(grid.getWindow(), KeyEvent.KEYCODE_MENU); // an app's menu: its "open" button has the focus once shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("打开", ((TextView) grid.getCurrentFocus()).getText().toString());
    }

    /** The first start's weather fetch and background blur threads end once their work is done. */
    @Test
    public void theFirstStartsWorkerThreadsEnd() throws Exception {
        assertTrue("a worker thread still runs", !GeneralScreensTest.leavesAThreadRunning(MainActivity.class, false,
                () -> Robolectric.buildActivity(MainActivity.class).setup()));
    }

    /** The weather top right is today's: the temperature now, today's condition and picture (the next day's differ). */
    @Test
    public void theWeatherShowsTodays() throws Exception {
        standIn.file("api/weatherquery/querys", "callback({\"weather\":["
                + "{\"date\":\"2018-05-20\",\"info\":{\"day\":[\"0\",\"晴\",\"28\"],\"night\":[\"1\",\"多云\",\"18\"]}},"
                + "{\"date\":\"2018-05-21\",\"info\":{\"day\":[\"7\",\"小雨\",\"24\"],\"night\":[\"7\",\"小雨\",\"18\"]}}],"
                + "\"realtime\":{\"weather\":{\"info\":\"晴\",\"temperature\":\"26\",\"img\":\"0\"}}})").up();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView temperature = home.findViewById(R.id.wd1);
        StandInRule.await(() -> "26℃".equals(temperature.getText().toString()));
        assertEquals("晴", ((TextView) home.findViewById(R.id.tqqk)).getText().toString());
        assertEquals(com.dalsaria.tvlauncher.util.util.tqImgs[0], shadowOf(
                ((android.widget.ImageView) home.findViewById(R.id.TianQiTuPian)).getDrawable()).getCreatedFromResId());
    }

    /** The 360 weather, its key answer naming no URL: the text keeps its brackets, and an older, longer forecast's days go. */
    @Test
    public void theWeatherKeepsItsTextAndOnlyItsDays() throws Exception {
        standIn.file("apinew/post/zmkey.php", "{}").file("api/weatherquery/querys", "callback({\"weather\":["
                + "{\"date\":\"2018-05-20\",\"info\":{\"day\":[\"0\",\"晴\",\"28\"],\"night\":[\"1\",\"多云\",\"18\"]}}],"
                + "\"realtime\":{\"weather\":{\"info\":\"晴(微风)\",\"temperature\":\"26\",\"img\":\"0\"}}})").up();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("data", 0).edit().putString("forecast_date0", "2018-05-19")
                .putString("forecast_date1", "2018-05-20").commit();
        weather.getWeather360(context, "101010100");
        assertEquals("晴(微风)", context.getSharedPreferences("data", 0).getString("weather", ""));
        assertEquals(1, weather.getWeather(context, "101010100").size());
    }

    private static void press(android.view.Window window, int key) {
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The apps dialog's cells open what AppsAdapter draws there: an app, and past the apps the system folder. */
    @Test
    public void theAppsDialogOpensTheAppAndTheSystemFolderItsCellsShow() {
        GeneralScreensTest.install("com.example.video");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.KenWei1).requestFocus();
        press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        GridView cells = ShadowDialog.getLatestDialog().findViewById(R.id.apps_list);
        shadowOf(cells).populateItems();
        shadowOf(cells).performItemClick(cells.getAdapter().getCount() - 2);
        assertEquals("com.example.video", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        shadowOf(cells).performItemClick(cells.getAdapter().getCount() - 1);
        assertEquals("系统应用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    /** A slot's app picked by touch, with no cell selected, is the app clicked. */
    @Test
    public void aSlotIsGivenTheAppClickedByTouch() {
        GeneralScreensTest.install("com.example.video");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.KenWei1).performClick();
        GridView apps = ShadowDialog.getLatestDialog().findViewById(R.id.apps_list);
        shadowOf(apps).populateItems();
        shadowOf(apps).performItemClick(0);
        assertEquals("com.example.video",
                home.getSharedPreferences("kenwei", Context.MODE_PRIVATE).getString("kenwei1", ""));
    }

    /** MENU on the system folder, the cell past the apps, opens no app menu (and the dialog goes on). */
    @Test
    public void menuOnTheAppsDialogsSystemFolderOpensNoAppMenu() {
        GeneralScreensTest.install("com.example.video");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.KenWei1).requestFocus();
        press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView cells = grid.findViewById(R.id.apps_list);
        press(grid.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        press(grid.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(cells.getAdapter().getCount() - 1, cells.getSelectedItemPosition());
        press(grid.getWindow(), KeyEvent.KEYCODE_MENU);
        assertTrue(grid.isShowing());
        assertEquals(cells, grid.getCurrentFocus());
    }

    /** With 必备应用 turned off the apps start at the first cell: MENU's 打开 opens the app selected, not its neighbour. */
    @Test
    public void withoutTheRecommendedTileTheAppsDialogsMenuOpensTheSelectedApp() {
        GeneralScreensTest.install("com.example.video");
        GeneralScreensTest.install("com.example.music");
        RuntimeEnvironment.getApplication().getSharedPreferences("general_file", Context.MODE_PRIVATE).edit()
                .putBoolean("app_recommend", false).commit();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.KenWei1).requestFocus();
        press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        Dialog grid = ShadowDialog.getLatestDialog();
        press(grid.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        press(grid.getWindow(), KeyEvent.KEYCODE_MENU);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("打开", ((TextView) grid.getCurrentFocus()).getText().toString());
        grid.getCurrentFocus().performClick();
        assertEquals(AppsDialog.myApps.get(1).getPkg(), shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Each app cell opens the app it shows (the recommended tile comes first); an app added to the folder is in it when reopened. */
    @Test
    public void theAppGridOpensAnAppAndAFolder() {
        GeneralScreensTest.install("com.example.video");
        GeneralScreensTest.install("com.example.music");
        AppsActivity grid = Robolectric.buildActivity(AppsActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.apps_list);
        shadowOf(cells).populateItems();
        for (int cell = 1; cell <= 2; cell++) {
            ArrayList<View> shown = new ArrayList<>();
            cells.getChildAt(cell).findViewsWithText(shown, AppsActivity.myApps.get(cell - 1).getLabel(), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, shown.size());
            View icon = cells.getChildAt(cell).findViewById(R.id.img), box = cells.getChildAt(cell).findViewById(R.id.r_img);
            assertTrue(box.getWidth() > 0 && icon.getWidth() == box.getWidth() && icon.getHeight() == box.getHeight()); // the icon fills its box
            shadowOf(cells).performItemClick(cell);
            assertEquals(AppsActivity.myApps.get(cell - 1).getPkg(),
                    shadowOf(grid).getNextStartedActivity().getComponent().getPackageName());
        }

        // MENU's app menu is for the app the selected cell shows
        cells.setSelection(1);
        cells.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        ArrayList<View> named = new ArrayList<>();
        grid.getWindow().getDecorView().findViewsWithText(named, AppsActivity.myApps.get(0).getLabel(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, named.size()); // the cell and the menu

        shadowOf(cells).performItemClick(cells.getAdapter().getCount() - 1);
        GridView apps = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        shadowOf(apps).performItemClick(apps.getAdapter().getCount() - 1); // the add tile
        GridView add = ShadowDialog.getLatestDialog().findViewById(R.id.apps_list);
        shadowOf(add).populateItems();
        shadowOf(add).performItemClick(0);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(cells).performItemClick(cells.getAdapter().getCount() - 1);
        Dialog folder = ShadowDialog.getLatestDialog();
        assertTrue(folder instanceof FolderDialog);
        apps = folder.findViewById(R.id.grid_view);
        assertEquals(1 + 1, apps.getAdapter().getCount()); // the added app and the add tile
    }

    @Test
    public void theRemoteInstallTileShowsThisBoxsAddress() {
        AppsActivity grid = Robolectric.buildActivity(AppsActivity.class).setup().get();
        grid.findViewById(R.id.xitongshezhi_yuancheng).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        YuanchengAnZhuang_my_activity remote = Robolectric.buildActivity(YuanchengAnZhuang_my_activity.class, started).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        remote.findViewById(R.id.remote_main).findViewsWithText(shown, "http://", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((TextView) shown.get(0)).getText().toString().matches("http://.*:" + Config.PORT));
        assertTrue(remote.getSharedPreferences("test", Context.MODE_PRIVATE).getBoolean("isRemotepage", false));
    }
}
