package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalsaria.gonzalez.GonScalable;
import com.dalsaria.gonzalez.GonScreenAdapter;

/**
 * TextView that takes its sizes in design pixels through the Gon setters (see GonScalable).
 */
public class GonTextView extends TextView implements GonScalable {
    public GonTextView(Context context) {
        super(context);
    }

    public GonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the drawable left of the text at width x height design pixels, padding design pixels
     * away from it; the other compound drawables stay.
     */
    public void setGonDrawableLeft(Drawable drawable, int padding, int width, int height) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(gonBounds(drawable, width, height), drawables[1], drawables[2], drawables[3]);
        setCompoundDrawablePadding(GonScreenAdapter.getInstance().scaleX(padding));
    }

    public void setGonDrawableRight(Drawable drawable, int padding, int width, int height) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], gonBounds(drawable, width, height), drawables[3]);
        setCompoundDrawablePadding(GonScreenAdapter.getInstance().scaleX(padding));
    }

    private static Drawable gonBounds(Drawable drawable, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, GonScreenAdapter.getInstance().scaleX(width), GonScreenAdapter.getInstance().scaleY(height));
        }
        return drawable;
    }
}
