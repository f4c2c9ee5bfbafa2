package com.dalsaria.gonzalez;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GonScreenAdapterTest {

    @After
    public void tearDown() {
        GonScreenAdapter.getInstance().init(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    /** Design pixels of a 1920x1080 screen, scaled to 1280x720; the Gon setters go through it. */
    @Test
    public void scalesDesignPixelsToTheScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 1280;
        metrics.heightPixels = 720;
        GonScreenAdapter.getInstance().init(metrics);
        assertEquals(200, GonScreenAdapter.getInstance().scaleX(300));
        assertEquals(-20, GonScreenAdapter.getInstance().scaleY(-30));

        GonView view = new GonView(RuntimeEnvironment.getApplication());
        view.setGonSize(492, 302);
        view.setGonMarginLeft(30);
        view.setGonPaddingTop(20);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(328, params.width);
        assertEquals(201, params.height);
        assertEquals(20, params.leftMargin);
        assertEquals(13, view.getPaddingTop());
        assertEquals(20, view.getGonPaddingTop());
    }
}
