package com.dalsaria.zenith.library.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public final class ShapeDrawableUtil {
    private ShapeDrawableUtil() {
    }

    /**
     * A rounded rectangle of this colour, padded by padding on each side.
     */
    public static ShapeDrawable createShape(int color, int padding, float radius) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.setPadding(padding, padding, padding, padding);
        return drawable;
    }

    /**
     * A circle of this colour and diameter.
     */
    public static ShapeDrawable createShapeDrawable(int color, int size) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }
}
