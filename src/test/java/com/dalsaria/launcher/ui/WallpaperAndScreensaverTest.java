package com.dalsaria.launcher.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The status bar's wallpaper button opens the wallpaper-and-screensaver screen, whose rows open the
 * wallpaper picker, the automatic wallpaper and the screensaver settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class WallpaperAndScreensaverTest {

    @Test
    public void theStatusBarOpensTheWallpaperAndScreensaverScreens() throws Exception {
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_screen_bg);
        WallpaperAndScreensaverSetActivity screen = LauncherScreens.next(WallpaperAndScreensaverSetActivity.class);

        opens(screen, R.id.onCLickByWallpaperSet, WallpaperSettingActivity.class);
        opens(screen, R.id.auto_wallpaper_set, WallpaperAutoSetActivity.class);
        opens(screen, R.id.onClickByScreensaverSet, ScreensaverSetActivity.class);
    }

    private static void opens(Activity screen, int row, Class<? extends Activity> type) throws Exception {
        LauncherScreens.settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(row).requestFocus();
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        LauncherScreens.next(type);
    }
}
