package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.callback.ErrorState;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperCollectionInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperSettingInteractorImpl;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.screensaver.dialog.StartScreensaverDialog;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The status bar's wallpaper button opens the wallpaper-and-screensaver screen, whose rows open the
 * automatic wallpaper (switched on, it fetches and keeps the server's categories, which its liked categories
 * list), the wallpaper picker (its default wallpaper opens the preview, whose buttons collect it and set it) and the screensaver settings, whose
 * delay dialog keeps the chosen idle time; there "my screensaver" lists its picture sources (file transfer,
 * WeChat, USB), the WeChat one opens its binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class WallpaperAndScreensaverTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void theStatusBarOpensTheWallpaperAndScreensaverScreens() throws Exception {
        standIn.file("thirdpart/wallpapercate", "{\"code\":0,\"data\":[{\"id\":3,\"title\":\"风景\",\"url\":\"http://api.launcher.example/thirdpart/wallpaper?type=3\"}]}").up();
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_screen_bg);
        WallpaperAndScreensaverSetActivity screen = LauncherScreens.next(WallpaperAndScreensaverSetActivity.class);

        WallpaperAutoSetActivity auto = opens(screen, R.id.auto_wallpaper_set, WallpaperAutoSetActivity.class);
        LauncherScreens.settle(1000);
        auto.findViewById(R.id.aotuWallpaperSetOpen).requestFocus();
        LauncherScreens.press(auto, KeyEvent.KEYCODE_DPAD_CENTER); // the liked categories only with the switch on
        LauncherScreens.settle(1000);
        assertEquals("风景", new WallpaperSettingInteractorImpl().getLocalTitles().get(0).title);
        auto.findViewById(R.id.aotuWallpaperSetLike).requestFocus();
        LauncherScreens.press(auto, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog likes = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(likes), likes instanceof WallpaperLikeDialog && likes.isShowing());
        LauncherScreens.settle(1000);
        assertEquals("风景", ((TextView) likes.findViewById(R.id.tv_type)).getText().toString());
        WallpaperSettingActivity picker = opens(screen, R.id.onCLickByWallpaperSet, WallpaperSettingActivity.class);
        LauncherScreens.settle(2000);
        ViewGroup wallpapers = picker.findViewById(R.id.recyclerView);
        PreviewWallpaperActivity preview = opens(picker, ((ViewGroup) wallpapers.getChildAt(1)).getChildAt(0), PreviewWallpaperActivity.class);
        LauncherScreens.settle(1000);
        preview.findViewById(R.id.preview_collection_bg).requestFocus();
        LauncherScreens.press(preview, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("已收藏", ((TextView) preview.findViewById(R.id.btn_collection)).getText().toString());
        preview.findViewById(R.id.preview_bg).requestFocus();
        LauncherScreens.press(preview, KeyEvent.KEYCODE_DPAD_CENTER);
        LauncherScreens.settle(2000);
        assertTrue(preview.isFinishing()); // set as the wallpaper, the preview closes
        ScreensaverSetActivity screensaver = opens(screen, R.id.onClickByScreensaverSet, ScreensaverSetActivity.class);
        LauncherScreens.settle(1000);
        screensaver.findViewById(R.id.selectScreensaverState).requestFocus();
        LauncherScreens.press(screensaver, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog delay = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(delay), delay instanceof StartScreensaverDialog && delay.isShowing());
        LauncherScreens.pressIn(delay, delay.findViewById(R.id.screensaver_1_minutes), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(delay.isShowing());
        assertEquals("60000", ZMApplication.getInstance().getInteractorComponent().getSettingInteractor().getScreensaverOpenTime());
        ScreensaverMyActivity mine = opens(screensaver, R.id.onClickByMyScreensaver, ScreensaverMyActivity.class);
        LauncherScreens.settle(1500);
        ViewGroup sources = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.recyclerView)).getChildAt(0);
        opens(mine, sources.getChildAt(1), WxFastTransmissionSetActivity.class);
    }

    /** The WeChat binding shows the bound user below the code; down there and OK, then the dialog's OK, unbind the user. */
    @Test
    public void theBoundWeChatUserIsUnboundByKeys() throws Exception {
        String server = standIn.file("wx_getimg.php", "{\"data\":[{\"mopenid\":\"user-1\",\"nickname\":\"Li\"}]}").up();
        standIn.file("requestcode.php", "{\"code\":\"8421\",\"img\":\"" + server + "/qr.png\"}");
        LauncherScreens.returningUser();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        WxFastTransmissionSetActivity wx = Robolectric.buildActivity(WxFastTransmissionSetActivity.class).setup().get();
        View binding = wx.findViewById(R.id.wx_fast_binding);
        StandInRule.await(binding::isShown);
        wx.findViewById(R.id.wx_fast_code).requestFocus();
        LauncherScreens.press(wx, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(binding.isFocused());
        LauncherScreens.press(wx, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog sure = ShadowDialog.getLatestDialog();
        LauncherScreens.pressIn(sure, sure.findViewById(R.id.dialog_base_impl_confirm), KeyEvent.KEYCODE_DPAD_CENTER);
        StandInRule.await(() -> !binding.isShown());
        assertTrue(standIn.request("jiebang=user-1") != null);
    }

    /** With a WeChat code stored, "my pictures" fetches the WeChat pictures; a failed fetch is not reported to the server as received. */
    @Test
    public void aFailedWeChatPictureFetchIsNotReportedAsReceived() throws Exception {
        standIn.up(); // no wx_getimg.php: the fetch fails
        LauncherScreens.returningUser();
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("WX_VERIFICATION_CODE_INFO", "{\"code\":\"8421\"}");
        StandInRule.await(() -> ZMApplication.getInstance().getInteractorComponent().getSystemInteractor().getSystemProperty("WX_VERIFICATION_CODE_INFO") != null);
        Robolectric.buildActivity(WallpaperSettingActivity.class).setup();
        StandInRule.await(() -> standIn.request("wx_getimg") != null);
        LauncherScreens.settle(2000);
        assertNull(standIn.request("status=success"));
    }

    /** A wallpaper taken out of "my collection" leaves the stored collection. */
    @Test
    public void aCancelledCollectionLeavesTheStore() throws Exception {
        standIn.up();
        LauncherScreens.returningUser();
        WallpaperBean sea = new WallpaperBean();
        sea.id = "sea";
        WallpaperCollectionInteractorImpl store = new WallpaperCollectionInteractorImpl();
        store.addWallpaper(sea);
        WallpaperSettingActivity picker = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        CollectionFragment collection = CollectionFragment.newInstance();
        picker.getSupportFragmentManager().beginTransaction().add(collection, "collection").commitNow();
        LauncherScreens.settle(1000);
        collection.showWallpapers(new ArrayList<>(Collections.singletonList(new WallpaperBeanVm(sea))));
        new WallpaperLivePresenter(collection).cancelCollection(0, sea);
        LauncherScreens.settle(1000);
        assertFalse(store.isWallpaperSaved(sea));
    }

    /** One LoadSir, as the wallpaper lists use it, wrapping two views: each keeps its own error page, whose click reloads that view. */
    @Test
    public void oneLoadSirKeepsEachViewsErrorPageApart() {
        List<String> reloads = new ArrayList<>();
        LoadSir loadSir = new LoadSir.Builder().addCallback(new ErrorState(false)).build();
        LoadService first = loadSir.register(new FrameLayout(RuntimeEnvironment.getApplication()), v -> reloads.add("first"));
        LoadService second = loadSir.register(new FrameLayout(RuntimeEnvironment.getApplication()), v -> reloads.add("second"));
        first.showCallback(ErrorState.class);
        second.showCallback(ErrorState.class);
        assertEquals(2, first.getLoadLayout().getChildCount());
        first.getLoadLayout().getChildAt(1).performClick();
        assertEquals(Collections.singletonList("first"), reloads);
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
