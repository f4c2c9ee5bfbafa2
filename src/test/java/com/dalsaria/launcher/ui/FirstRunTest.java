package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.FirstWelcomeDialog;
import com.dalsaria.launcher.ui.mode.PermissionUsageActivity;
import com.dalsaria.launcher.ui.mode.SelectModeActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first run after the agreement: the home screen asks for a mode, over it the permission note
 * waits for "我知道了" (kept, so it shows once), the choice is kept (the
 * first mode turns the apps' information on), and back on the home screen the key guide takes
 * three presses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class FirstRunTest {

    @Test
    public void theModeIsChosenThenTheKeyGuideShows() throws Exception {
        LauncherScreens.agreed();
        MainActivity home = LauncherScreens.home();
        SelectModeActivity modes = LauncherScreens.next(SelectModeActivity.class);
        PermissionUsageActivity note = LauncherScreens.next(PermissionUsageActivity.class);
        note.findViewById(R.id.tv_know).requestFocus();
        LauncherScreens.press(note, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(note.isFinishing());
        assertEquals("PREFS_HAS_REQUEST_PERMISSION", ZMApplication.getInstance().getInteractorComponent().getSystemInteractor().getSystemProperty("PREFS_HAS_REQUEST_PERMISSION"));
        modes.findViewById(R.id.iv_mode_1).requestFocus();
        LauncherScreens.press(modes, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(modes.isFinishing());
        LauncherScreens.awaitStored(ZMApplication.getInstance().getInteractorComponent().getSystemInteractor(), "PREFS_SELECTED_MODE");
        assertTrue(ZMApplication.getInstance().getInteractorComponent().getSettingInteractor().isShowAppInfoOn());

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof FirstWelcomeDialog && guide.isShowing());
        for (int step = 0; step < 3; step++) {
            guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        assertFalse(guide.isShowing());
        assertFalse(home.isFinishing());
    }
}
