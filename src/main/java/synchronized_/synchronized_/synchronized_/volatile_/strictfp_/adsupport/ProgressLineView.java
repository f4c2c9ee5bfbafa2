/*
 * Draws a horizontal progress bar as one stroked line as thick as the view, running along its
 * vertical middle from the left padding to an x position in pixels. setCurrentProgress turns a
 * fraction into that x using the width captured in the last exact measure, so it gives 0 until the
 * view has been measured with an exact width. setBackgroundColor is redirected to the bar's paint
 * colour.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressLineView extends View {

    public Paint paint;
    public int measuredWidth;
    public float progress;

    public ProgressLineView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(0xff50e3c2);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is as wide as the view is tall and centred on height/2, so it covers the full
        // height: height 8 gives an 8-pixel stroke at y=4.
        paint.setStrokeWidth(getHeight());
        // The line ends at the progress x, which counts from 0 rather than from the left padding.
        canvas.drawLine(getPaddingLeft(), getHeight() / 2f, progress, getHeight() / 2f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height is taken from the spec size whatever its mode.
        setMeasuredDimension(resolveWidth(widthMode, widthSize), heightSize);
    }

    /**
     * Only EXACTLY updates measuredWidth; AT_MOST and UNSPECIFIED return the last exact width, or
     * 0 if there was none.
     */
    private int resolveWidth(int mode, int size) {
        switch (mode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                //精确
                measuredWidth = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return measuredWidth;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        paint.setColor(color);
    }

    /**
     * Not clamped: with a measured width of 300, 0.25 gives 75 px and 1.5 gives 450 px. The value
     * is fixed at call time, so a later re-measure does not rescale it.
     */
    public void setCurrentProgress(float progress) {
        this.progress = measuredWidth * progress;
        invalidate();
    }
}
