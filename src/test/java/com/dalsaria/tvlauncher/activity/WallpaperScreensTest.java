package com.dalsaria.tvlauncher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.fileFast.FastFileTransActivity;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;

import org.junit.Rule;
import org.junit.Test;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper screens: the server's categories, fast-transfer and USB pictures, preview and set, the daily auto-change switch and
 * its liked kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    @Test
    public void previewSetsTheBuiltInWallpaperInPlaceOfTheSavedOne() throws Exception {
        File saved = new File(SaveWallperUtil.PATH, "wallerpaper.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PreviewWallpaperActivity.class)
                .putExtra("wallpaper_type", 254);
        PreviewWallpaperActivity preview = Robolectric.buildActivity(PreviewWallpaperActivity.class, open).setup().get();
        preview.findViewById(R.id.btn_confirm).performClick();
        assertNull(SaveWallperUtil.getWaller());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(preview.isFinishing());
    }

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void aCategoryFromTheServerListsItsWallpapersAndOneOpensInPreview() throws Exception {
        standIn.file("api/meinvtu/baidult.php", "{\"0\":{\"title\":\"风景\",\"url\":\"http://api.launcher.example/api/meinvtu/picbaidu.php?type=0\"},\"code\":0,\"msg\":\"\"}")
                .file("api/meinvtu/picbaidu.php", "{\"imgs\":{\"1\":{\"downloadUrl\":\"${server}/sea.png\",\"thumbLargeUrl\":\"${server}/sea.png\"}}}")
                .file("sea.png", png());
        String server = standIn.up();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        WallpaperSettingActivity wallpapers = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        ListView kinds = wallpapers.findViewById(R.id.lv_wallpaper_setting);
        StandInRule.await(() -> kinds.getAdapter().getCount() == 2);
        shadowOf(kinds).performItemClick(1);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        GridView grid = wallpapers.findViewById(R.id.gv_wallpaper_setting);
        StandInRule.await(() -> grid.getAdapter().getCount() == 1);
        kinds.requestFocus(); // the kinds stay left of the grid: RIGHT goes from a kind to its wallpapers
        wallpapers.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();
        assertTrue(kinds.getHeight() > 0 && kinds.getRight() <= grid.getLeft());
        assertEquals(grid, kinds.focusSearch(View.FOCUS_RIGHT));
        shadowOf(grid).performItemClick(0);
        Intent preview = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(PreviewWallpaperActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server + "/sea.png", preview.getStringExtra("wallpaper_url"));
        // the preview downloads the picture and shows it
        PreviewWallpaperActivity shown = Robolectric.buildActivity(PreviewWallpaperActivity.class, preview).setup().get();
        android.widget.ImageView picture = shown.findViewById(R.id.img_wallpaper);
        StandInRule.await(() -> picture.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, picture.getVisibility());
    }

    private static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void fastTransferPicturesOpenInPreviewAndTheFirstTileOpensTheTransfer() throws Exception {
        File picture = new File(SDUtil.getKuaichuanPath(), "sent.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FastPassWallpaperActivity fast = Robolectric.buildActivity(FastPassWallpaperActivity.class).setup().get();
        GridView grid = fast.findViewById(R.id.gv_fast_pass_wallpaper);
        shadowOf(grid).performItemClick(1);
        Intent preview = shadowOf(fast).getNextStartedActivity();
        assertEquals(PreviewWallpaperActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture, ((java.util.List<?>) preview.getSerializableExtra("wallpaper_file_list")).get(0));
        shadowOf(grid).performItemClick(0);
        assertEquals(FastFileTransActivity.class.getName(), shadowOf(fast).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usbPicturesOpenInPreview() throws Exception {
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        usb.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(usb, "hill.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("upan_path", usb.getAbsolutePath()).commit();
        UsbWallpaperActivity pictures = Robolectric.buildActivity(UsbWallpaperActivity.class).setup().get();
        GridView grid = pictures.findViewById(R.id.gv_fast_pass_wallpaper);
        StandInRule.await(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        Intent preview = shadowOf(pictures).getNextStartedActivity();
        assertEquals(252, preview.getIntExtra("wallpaper_type", 0));
        assertEquals("hill.jpg", ((File) ((java.util.List<?>) preview.getSerializableExtra("wallpaper_file_list")).get(0)).getName());
    }

    @Test
    public void theOlderPickerTakesAUsbDriveBeforeItsGridIsFilled() {
        com.dalsaria.tvlauncher.WallpaperSettingActivity older =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.WallpaperSettingActivity.class).setup().get();
        GridView grid = older.findViewById(R.id.gv_wallpaper_setting);
        assertEquals(0, grid.getAdapter().getCount());
        older.update(com.dalsaria.tvlauncher.observable.UsbObservable.getInstance(), null);
        assertFalse(older.isFinishing());
    }

    @Test
    public void autoChangeTurnsOnAndKeepsTheLikedKinds() {
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        AutoWallpaperActivity auto = Robolectric.buildActivity(AutoWallpaperActivity.class).setup().get();
        ListView rows = auto.findViewById(R.id.lv_setting);
        shadowOf(rows).performItemClick(0);
        assertTrue(data.getBoolean("sp_iv_switch", false));
        assertFalse(data.getBoolean("sp_movie_switch", true));
        assertEquals("com.tv.launcher.MovieWallperOpenCloseReceiver",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        shadowOf(rows).performItemClick(1);
        Dialog like = ShadowDialog.getLatestDialog();
        GridView kinds = like.findViewById(R.id.gv_wallpaper_like);
        shadowOf(kinds).performItemClick(0);
        shadowOf(kinds).performItemClick(2);
        assertEquals("1|3", data.getString("title_leixing", ""));
    }

    @Test
    public void theOlderPreviewsSetWithNoDecodedPictureStillGoesHome() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the set button blinks for as long as the screen shows
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.dalsaria.tvlauncher.YuLan_ShowActivity.class)
                .putExtra("path_show1", "1");
        com.dalsaria.tvlauncher.YuLan_ShowActivity show =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.YuLan_ShowActivity.class, open).setup().get();
        show.findViewById(R.id.shezhi_bizhi_dianji).performClick();
        StandInRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the worker's message comes as the clock moves
            return show.isFinishing();
        });
    }

    @Test
    public void theOlderGridsLoaderThreadEndsOnceTheListIsIn() throws Exception {
        standIn.down();
        com.dalsaria.tvlauncher.BizhiActivity2 grid = Robolectric.buildActivity(com.dalsaria.tvlauncher.BizhiActivity2.class).setup().get();
        GridView pictures = grid.findViewById(R.id.bizhi_gridView);
        StandInRule.await(() -> pictures.getAdapter() != null);
        StandInRule.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getEnclosingClass() == com.dalsaria.tvlauncher.BizhiActivity2.class));
    }

    @Test
    public void leavingTheOlderUsbGridBeforeItsScanEndsShowsNothingMore() throws Exception {
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        usb.mkdirs();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("upan_path", usb.getAbsolutePath()).commit();
        org.robolectric.android.controller.ActivityController<com.dalsaria.tvlauncher.UPanBiZhiActivity> screen =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.UPanBiZhiActivity.class).create();
        ShadowDialog.getLatestDialog().cancel();
        screen.get().onBackPressed();
        screen.destroy();
        for (Thread scan : Thread.getAllStackTraces().keySet()) {
            if (scan.getClass().getEnclosingClass() == com.dalsaria.tvlauncher.UPanBiZhiActivity.class) {
                scan.join();
            }
        }
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.dalsaria.tvlauncher.ui.UMeiTuPianDialog);
    }

    @Test
    public void theOlderLikedKindsDialogTakesACountLeftWithoutItsEntries() {
        // the newer liked-kinds dialog unchecks a kind without lowering "size" or removing its entry
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        data.edit().putInt("size", 1).commit();
        com.dalsaria.tvlauncher.BiZhi_ZiDongQieHuan auto =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.BiZhi_ZiDongQieHuan.class).setup().get();
        auto.findViewById(R.id.rl_love_img).performClick();
        Dialog kinds = ShadowDialog.getLatestDialog();
        kinds.findViewById(0).performClick();
        assertEquals("1", data.getString("title_leixing", null));
        kinds.findViewById(0).performClick();
        assertEquals("", data.getString("title_leixing", null));
    }

    @Test
    public void aCopyNotToCoverKeepsTheFileAlreadyThere() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "new.jpg");
        File target = new File(dir, "old.jpg");
        java.nio.file.Files.write(source.toPath(), "new".getBytes());
        java.nio.file.Files.write(target.toPath(), "old".getBytes());
        SaveWallperUtil.copyFile(source, target, false);
        assertEquals("old", new String(java.nio.file.Files.readAllBytes(target.toPath())));
    }
}
