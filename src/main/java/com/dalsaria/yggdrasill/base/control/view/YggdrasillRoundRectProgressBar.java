package com.dalsaria.yggdrasill.base.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.yggdrasill.filemanager.R;

/**
 * A rounded bar filled to progress / max (a drive's used space).
 */
public class YggdrasillRoundRectProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long progress;
    private long max = 100;

    public YggdrasillRoundRectProgressBar(Context context) {
        this(context, null);
    }

    public YggdrasillRoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(long progress, long max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.file_manager_usb_info_progress_back));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (max > 0 && progress > 0) {
            rect.right = getWidth() * Math.min(progress, max) / (float) max;
            paint.setColor(getResources().getColor(R.color.file_manager_usb_info_progress_front));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
