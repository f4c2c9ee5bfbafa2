package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A battery outline filled to the given level (0-100; green, red at 20 and below).
 */
public class batteryProgressBar extends View {

    private final float level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public batteryProgressBar(float level, Context context) {
        super(context);
        this.level = Math.max(0, Math.min(100, level));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cap = w / 10, stroke = Math.max(1, h / 10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawRect(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, paint);
        paint.setColor(level <= 20 ? Color.RED : Color.GREEN);
        canvas.drawRect(stroke * 2, stroke * 2, stroke * 2 + (w - cap - stroke * 4) * level / 100f, h - stroke * 2, paint);
    }
}
