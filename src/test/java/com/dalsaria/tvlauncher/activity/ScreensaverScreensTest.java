package com.dalsaria.tvlauncher.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.FileBean;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screensaver screens: the idle time and online pictures, choosing own pictures, and taking
 * pictures from a USB drive.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverScreensTest {

    private final SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);

    @Test
    public void settingsChooseTheIdleTimeAndTurnOnlinePicturesOff() {
        ScreensaverSettingActivity settings = Robolectric.buildActivity(ScreensaverSettingActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.lv_setting);
        shadowOf(rows).performItemClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View time = ShadowDialog.getLatestDialog().findViewById(3);
        assertEquals(4, time.focusSearch(View.FOCUS_DOWN).getId()); // the times are stacked: DOWN steps to the next
        ShadowDialog.getLatestDialog().findViewById(4).performClick();
        assertEquals(15 * 60 * 1000, data.getLong("screensaver_time", 0));
        assertEquals("15分钟", data.getString("screensaver_time_select", ""));

        shadowOf(rows).performItemClick(3);
        assertFalse(data.getBoolean("online_img", true));
        shadowOf(rows).performItemClick(1);
        assertEquals(CustomScreensaverActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureIsChosenForTheScreensaverAndTakenOutAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = SdUtils.getInstance().getSdFileDir_pb_local(app, "");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sea.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CustomScreensaverActivity custom = Robolectric.buildActivity(CustomScreensaverActivity.class).setup().get();
        GridView pictures = custom.findViewById(R.id.zidingyi_bz_gridview);
        StandInRule.await(() -> pictures.getAdapter().getCount() == 4);
        shadowOf(pictures).performItemClick(3);
        assertEquals("sea.png", data.getString("sea.png", ""));
        shadowOf(pictures).performItemClick(3);
        assertFalse(data.contains("sea.png"));

        // MENU on an own picture asks whether to delete it; its "确定" takes the keys and deletes the file
        View delete = custom.findViewById(R.id.go_pb);
        assertFalse(delete.isShown());
        pictures.requestFocus();
        pictures.setSelection(3);
        pictures.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        assertTrue(delete.isShown() && delete.isFocused());
        delete.performClick();
        assertFalse(new File(dir, "sea.png").exists());
    }

    @Test
    public void menuOnAWeChatPictureAsksAndDeletesIt() throws Exception {
        File dir = SdUtils.getInstance().getSdFileDir_wx_chuantu(RuntimeEnvironment.getApplication(), "");
        File sent = new File(dir, "from phone.jpg");
        try (FileOutputStream out = new FileOutputStream(sent)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        com.dalsaria.tvlauncher.WeiXinScreensaverActivity wechat =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.WeiXinScreensaverActivity.class).setup().get();
        GridView pictures = wechat.findViewById(R.id.zidingyi_bz_gridview);
        StandInRule.await(() -> pictures.getAdapter().getCount() == 2);
        View delete = wechat.findViewById(R.id.go_pb);
        assertFalse(delete.isShown());
        pictures.requestFocus();
        pictures.setSelection(1);
        pictures.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        assertTrue(delete.isShown() && delete.isFocused());
        delete.performClick();
        assertFalse(sent.exists());
    }

    @Test
    public void picturesInSubfoldersAreListedOnceEach() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File own = SdUtils.getInstance().getSdFileDir_pb_local(app, "");
        File wx = SdUtils.getInstance().getSdFileDir_wx_chuantu(app, "");
        File sent = SdUtils.getInstance().getSdFileDir(app, "");
        File[] pictures = {new File(own, "sea.png"), new File(own, "trip/hill.png"), new File(wx, "w1.png"), new File(wx, "w2.png"),
                new File(sent, "a.png"), new File(sent, "x/b.png"), new File(sent, "y/c.png")};
        try {
            for (File f : pictures) {
                f.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f)) {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // three fixed tiles, then sea, hill and the two WeChat pictures, each once
            GridView custom = Robolectric.buildActivity(com.dalsaria.tvlauncher.CustomScreensaverActivity.class).setup().get().findViewById(R.id.zidingyi_bz_gridview);
            assertEquals(7, custom.getAdapter().getCount());
            GridView older = Robolectric.buildActivity(com.dalsaria.tvlauncher.A_ZiDingYi_Picture_Activity_2.class).setup().get().findViewById(R.id.zidingyi_bz_gridview);
            assertEquals(7, older.getAdapter().getCount());
            // the upload tile, then a, b and c
            GridView fastPass = Robolectric.buildActivity(com.dalsaria.tvlauncher.FastPassScreensaverActivity.class).setup().get().findViewById(R.id.gv_fast_pass_wallpaper);
            assertEquals(4, fastPass.getAdapter().getCount());
        } finally {
            for (File f : pictures) {
                f.delete();
            }
            new File(own, "trip").delete();
            new File(sent, "x").delete();
            new File(sent, "y").delete();
        }
    }

    @Test
    public void anEmptyUsbDriveLeavesOnceForTheOwnPictures() throws Exception {
        com.dalsaria.tvlauncher.A_BZ_PingBao_UPan_Activity_3 usb =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.A_BZ_PingBao_UPan_Activity_3.class).setup().get();
        StandInRule.await(usb::isFinishing);
        android.content.Intent own = shadowOf(usb).getNextStartedActivity();
        assertEquals(com.dalsaria.tvlauncher.A_ZiDingYi_Picture_Activity_2.class.getName(), own.getComponent().getClassName());
        assertEquals("A_BZ_PingBao_UPan_Activity_3_no", own.getStringExtra("TAG"));
        assertEquals(null, shadowOf(usb).getNextStartedActivity()); // one screen, not two stacked
    }

    /** The grid of the folder shown: the last one opened (the ones below are hidden). */
    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() != View.VISIBLE) continue;
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theUsbBrowserOpensAFolderAndTakesAPictureForTheScreensaver() throws Exception {
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        File photos = new File(usb, "photos");
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "sun.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        data.edit().putString("upan_path", usb.getAbsolutePath()).commit();
        NewUsbScreensaverActivity browser = Robolectric.buildActivity(NewUsbScreensaverActivity.class).setup().get();
        View container = browser.findViewById(R.id.usb_content_container);
        StandInRule.await(() -> grid(container) != null && grid(container).getAdapter().getCount() == 1);
        shadowOf(grid(container)).performItemClick(0);
        StandInRule.await(() -> grid(container).getAdapter().getCount() == 1
                && ((FileBean) grid(container).getAdapter().getItem(0)).file.getName().equals("sun.jpg"));
        shadowOf(grid(container)).performItemClick(0);
        assertEquals("sun.jpg", data.getString("sun.jpg", ""));
        assertTrue(new File(SdUtils.getInstance().getSdFileDir_pb_local(browser, ""), "sun.jpg").exists());
    }
}
