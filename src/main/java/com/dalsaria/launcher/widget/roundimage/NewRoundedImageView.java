package com.dalsaria.launcher.widget.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image with rounded corners (an app icon, an open-ability picture).
 */
public class NewRoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public NewRoundedImageView(Context context) {
        this(context, null);
    }

    public NewRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 10f;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
