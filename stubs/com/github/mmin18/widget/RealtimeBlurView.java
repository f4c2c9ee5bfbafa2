/*
 * Stand-in for mmin18's RealtimeBlurView (not served): before each frame it draws the window
 * behind it, scaled down, blurs that with a box blur and shows it under a white veil.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class RealtimeBlurView extends View {
    private static final int DOWNSAMPLE = 4;
    private static final int RADIUS = 3;
    private static final int OVERLAY_COLOR = Color.argb(0x66, 0xff, 0xff, 0xff);

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect destination = new Rect();
    private Bitmap blurred;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown()) {
                capture();
            }
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private void capture() {
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] self = new int[2];
        int[] root = new int[2];
        View rootView = getRootView();
        getLocationInWindow(self);
        rootView.getLocationInWindow(root);
        Canvas canvas = new Canvas(blurred);
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        canvas.translate(root[0] - self[0], root[1] - self[1]);
        capturing = true;
        try {
            rootView.draw(canvas);
        } finally {
            capturing = false;
        }
        boxBlur(blurred);
    }

    /**
     * One horizontal and one vertical pass of a (2 * RADIUS + 1) wide average.
     */
    private static void boxBlur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        blurPass(pixels, out, width, height, 1, width);
        blurPass(out, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static void blurPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!capturing) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurred != null) {
            destination.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, null, destination, paint);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }
}
