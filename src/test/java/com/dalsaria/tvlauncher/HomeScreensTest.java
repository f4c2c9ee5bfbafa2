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
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Config;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home screens: a shortcut slot is given an app and then opens it, DOWN opens the apps
 * dialog; the app grid opens an app, a folder and the remote-install address.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Test
    public void aSlotIsGivenAnAppThenOpensItAndDownShowsTheApps() {
        GeneralScreensTest.install("com.example.video");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV: the grid selects
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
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

        home.findViewById(R.id.KenWei1).requestFocus();
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppsDialog);
    }

    @Test
    public void theAppGridOpensAnAppAndAFolder() {
        GeneralScreensTest.install("com.example.video");
        GeneralScreensTest.install("com.example.music");
        RuntimeEnvironment.getApplication().getSharedPreferences("wenjianjia", Context.MODE_PRIVATE).edit()
                .putInt("size", 2).putString("name2", "音乐").putInt("com.example.music", 1).commit();
        AppsActivity grid = Robolectric.buildActivity(AppsActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.apps_list);
        shadowOf(cells).populateItems();
        shadowOf(cells).performItemClick(0);
        assertEquals("com.example.video", shadowOf(grid).getNextStartedActivity().getComponent().getPackageName());

        shadowOf(cells).performItemClick(cells.getAdapter().getCount() - 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FolderDialog);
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
