package com.dalsaria.launcher.util;

import android.graphics.Typeface;

/**
 * The typefaces of the home screen's texts: the general one, body text, and the clock.
 */
public class FontUtils {
    private static final FontUtils instance = new FontUtils();

    public static FontUtils getInstance() {
        return instance;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTextTypeface() {
        return Typeface.SANS_SERIF;
    }

    public Typeface getTimeTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
