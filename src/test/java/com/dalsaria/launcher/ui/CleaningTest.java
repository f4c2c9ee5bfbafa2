package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertTrue;

import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Cleaning: the status bar's clean button opens the cleaning screen, which cleans and closes by
 * itself once the result has shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CleaningTest {

    @Test
    public void theCleanButtonCleansAndCloses() throws Exception {
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_clear);
        CleanActivity clean = LauncherScreens.next(CleanActivity.class);
        LauncherScreens.settle(6000);
        assertTrue(clean.isFinishing());
    }
}
