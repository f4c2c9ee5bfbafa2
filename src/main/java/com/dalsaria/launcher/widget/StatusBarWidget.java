package com.dalsaria.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A button of the home screen's status bar (its icon and text are its children); a red dot in the
 * corner tells of something new.
 */
public class StatusBarWidget extends FrameLayout {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeVisible;

    public StatusBarWidget(Context context) {
        this(context, null);
    }

    public StatusBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setWillNotDraw(false);
        badgePaint.setColor(0xffe53935);
    }

    public void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badgeVisible) {
            float r = Math.min(getWidth(), getHeight()) / 12f;
            canvas.drawCircle(getWidth() - r * 2, r * 2, r, badgePaint);
        }
    }
}
