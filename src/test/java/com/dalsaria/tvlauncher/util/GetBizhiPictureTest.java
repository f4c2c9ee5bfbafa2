package com.dalsaria.tvlauncher.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalsaria.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/** The wallpaper categories and list of the wallpaper screen, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GetBizhiPictureTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheCategoriesAndWallpapersOfTheServer() throws Exception {
        standIn.file("api/meinvtu/baidu.php", "{\"1\":{\"title\":\"风景\"},\"2\":{\"title\":\"动漫\"}}")
                .file("api/meinvtu/picbaidu.php", "{\"imgs\":{\"1\":{\"downloadUrl\":\"http://127.0.0.1/a.jpg\","
                        + "\"thumbLargeUrl\":\"http://127.0.0.1/a_s.jpg\"},\"2\":{\"downloadUrl\":\"http://127.0.0.1/b.jpg\","
                        + "\"thumbLargeUrl\":\"http://127.0.0.1/b_s.jpg\"}}}")
                .up();
        assertArrayEquals(new String[]{"风景", "动漫"}, Get_bizhi_picture.get_bizhi_title(context));
        ArrayList<HashMap<String, String>> wallpapers = Get_bizhi_picture.get_bizhi_picture(context, 1);
        assertEquals(2, wallpapers.size());
        assertEquals("http://127.0.0.1/b.jpg", wallpapers.get(1).get("downloadUrl"));
        assertEquals("http://127.0.0.1/a_s.jpg", wallpapers.get(0).get("thumbLargeUrl"));
    }

    @Test
    public void serverDownGivesNoCategoriesAndNoWallpapers() throws Exception {
        standIn.down();
        // http.httpclient answers its error JSON; no slot of the category array gets a title
        for (String title : Get_bizhi_picture.get_bizhi_title(context)) {
            assertNull(title);
        }
        assertTrue(Get_bizhi_picture.get_bizhi_picture(context, 1).isEmpty());
    }
}
