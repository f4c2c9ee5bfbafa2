/*
 * Draws download progress as a translucent dark wedge over the part of the circle not yet
 * downloaded, and the wedge shrinks as progress grows. Progress is a percentage from 0 to 100,
 * converted to degrees in onDraw. setProgress is ignored while stopAnimator's lock is set, until
 * reset clears it.
 */
package app.ui.appcard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenAdapter;

/**
 * 圆形下载进度视图
 */
public class ProgressArcView extends View {
    /**
     * 360 degrees divided by 100 percent.
     */
    public final float degreesPerPercent;
    /**
     * Canvas angle 0 points right and angles grow clockwise, so -90 starts the arc at the top.
     */
    public final float startOffset;
    public Paint fillPaint;
    public Paint arcPaint;
    public RectF arcBounds;
    public float progress;

    public float startAngle;
    public float sweepAngle;

    public boolean locked;
    public ValueAnimator animator;
    public OnProgressCompleteListener completeListener;

    public ProgressArcView(Context context) {
        this(context, null);
    }

    public ProgressArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        degreesPerPercent = 3.6f;
        startOffset = -90.0f;
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#00000000"));

        arcPaint = new Paint(7);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor("#99000000"));
        arcBounds = new RectF();
    }

    public void reset() {
        locked = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: progress 25 gives a sweep of 90 and a start of 0, and the arc spans 270
        // - 0 = 270 degrees back round to the top. At 0 it covers the full 360 degrees, and at 100
        // the sweep is 0. useCenter is true, so the arc fills a wedge.
        sweepAngle = progress * degreesPerPercent;
        startAngle = startOffset + sweepAngle;
        canvas.drawArc(arcBounds, startAngle, 270.0f - startAngle, true, arcPaint);

        String message = "3.6已下载的划过角度" + sweepAngle + "未下载起始角度" + startAngle + "未下载划过角度" + (360.0f - startAngle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always reports a scaled 80 by 80.
        setMeasuredDimension(ScreenAdapter.getInstance().scaleWidth(80), ScreenAdapter.getInstance().scaleHeight(80));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds follow the view's size so the wedge fills the whole view.
        arcBounds.set(0.0f, 0.0f, w, h);
    }

    public void setOnDownloadProgressCompleteListener(OnProgressCompleteListener listener) {
        completeListener = listener;
    }

    public void setProgress(float progress) {
        // While locked, new values are dropped rather than queued.
        if (!locked) {
            this.progress = progress;
            invalidate();
        }
    }

    public void stopAnimator() {
        locked = true;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public interface OnProgressCompleteListener {
    }
}
