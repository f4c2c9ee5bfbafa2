package com.dalsaria.launcher.util.glide;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalDiskCacheTest {

    /** Clearing the image disk cache leaves the app's other cached files alone. */
    @Test
    public void clearingTheImageCacheKeepsOtherCachedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File other = new File(app.getExternalCacheDir(), "other.txt");
        assertTrue(other.createNewFile());
        new ExternalDiskCache(app).build().clear();
        assertTrue(other.exists());
    }
}
