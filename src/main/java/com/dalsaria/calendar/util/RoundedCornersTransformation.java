package com.dalsaria.calendar.util;

import android.content.Context;

import com.dalsaria.calendar.transformation.RoundCornerTransformation;

/**
 * Rounds the corners with one radius, inset by margin.
 */
public class RoundedCornersTransformation extends RoundCornerTransformation {

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context, radius, radius, margin);
    }
}
