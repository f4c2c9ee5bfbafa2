package com.dalsaria.launcher.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The status bar's wallpaper button opens the wallpaper-and-screensaver screen, whose rows open the
 * wallpaper picker (its default wallpaper opens the preview), the automatic wallpaper and the
 * screensaver settings; there "my screensaver"
 * lists its picture sources (file transfer, WeChat, USB), the WeChat one opens its binding.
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

        WallpaperSettingActivity picker = opens(screen, R.id.onCLickByWallpaperSet, WallpaperSettingActivity.class);
        LauncherScreens.settle(2000);
        ViewGroup wallpapers = picker.findViewById(R.id.recyclerView);
        opens(picker, ((ViewGroup) wallpapers.getChildAt(1)).getChildAt(0), PreviewWallpaperActivity.class);
        opens(screen, R.id.auto_wallpaper_set, WallpaperAutoSetActivity.class);
        ScreensaverSetActivity screensaver = opens(screen, R.id.onClickByScreensaverSet, ScreensaverSetActivity.class);
        ScreensaverMyActivity mine = opens(screensaver, R.id.onClickByMyScreensaver, ScreensaverMyActivity.class);
        LauncherScreens.settle(1500);
        ViewGroup sources = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.recyclerView)).getChildAt(0);
        opens(mine, sources.getChildAt(1), WxFastTransmissionSetActivity.class);
    }

    private static <T extends Activity> T opens(Activity screen, int row, Class<T> type) throws Exception {
        return opens(screen, screen.findViewById(row), type);
    }

    private static <T extends Activity> T opens(Activity screen, View row, Class<T> type) throws Exception {
        LauncherScreens.settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row.requestFocus();
        LauncherScreens.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        return LauncherScreens.next(type);
    }
}
