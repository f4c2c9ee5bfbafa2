package com.dalsaria.tvlauncher.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The general settings: the switches, and the digit keys bound to apps (应用直达).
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
    public void digitKeyOpensTheAppChosenForIt() {
        install("com.example.video");
        AppThrough through = Robolectric.buildActivity(AppThrough.class).setup().get();
        through.findViewById(R.id.rl_item_1).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        GridView apps = choose.findViewById(R.id.grid_view);
        shadowOf(apps).populateItems();
        shadowOf(apps).performItemClick(0);
        assertFalse(choose.isShowing());

        through.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        Intent started = shadowOf(through).getNextStartedActivity();
        assertEquals("com.example.video", started.getComponent().getPackageName());
    }
}
