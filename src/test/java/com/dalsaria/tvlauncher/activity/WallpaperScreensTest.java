package com.dalsaria.tvlauncher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;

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
 * The wallpaper screens: preview and set, the daily auto-change switch and its liked kinds.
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
}
