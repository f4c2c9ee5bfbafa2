package com.dalsaria.launcher.widget.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that sweeps a band of light across its children (the focused tile's gleam).
 */
public class ShimmerLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private float maskWidth = 0.5f;
    private int angle = 20;
    private int color = 0x4cffffff;
    private int duration = 1500;
    private int repeatCount = ValueAnimator.INFINITE;
    private float offset = -1;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setMaskWidth(float maskWidth) {
        this.maskWidth = maskWidth;
    }

    public void setShimmerAngle(int angle) {
        this.angle = angle;
    }

    public void setShimmerColor(int color) {
        this.color = color;
    }

    public void setShimmerAnimationDuration(int duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void startShimmerAnimation() {
        stopShimmerAnimation();
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        offset = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || getWidth() == 0) {
            return;
        }
        float band = getWidth() * maskWidth;
        paint.setShader(new LinearGradient(0, 0, band, 0, new int[]{0, color, 0}, null, Shader.TileMode.CLAMP));
        matrix.reset();
        matrix.setRotate(angle);
        matrix.postTranslate(offset * getWidth() - band / 2, 0);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
