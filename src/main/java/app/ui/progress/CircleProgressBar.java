/*
 * A ProgressBar that paints its own circular indicator: a filled disc, a full ring, and a
 * progress-colored arc that shrinks as progress rises, with optional center content drawn by a
 * CenterDrawer into a cached bitmap. setChange has to run before measuring and drawing, since it
 * sets the radius, stroke width, colors and paint. onSizeChanged then builds arcRect, which onDraw
 * needs. The cache bitmap is created on the first draw that has a drawer and is recycled on
 * detach.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.ProcessUtils;

//扩展progressBar
public class CircleProgressBar extends ProgressBar {

    public static final String TAG = CircleProgressBar.class.getSimpleName();


    public int ringColor;//圆环的颜色
    public int progressColor;//圆环进度的颜色
    public int strokeWidth;//圆环的宽度
    public boolean large;

    /**
     * Outer radius in pixels from setChange; the measured size and arcRect derive from it, not
     * from the view's actual size.
     */
    public float radius;
    public RectF arcRect;

    public int fillColor;
    public int gapAngle = 0;
    public Paint paint;
    /**
     * 圆心中央内容的绘制器
     */

    public CenterDrawer centerDrawer;


    /**
     * 中央内容的缓存画布与位图
     */

    public Canvas cacheCanvas;
    public Bitmap cacheBitmap;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling both fields after recycling makes the next onDraw allocate a fresh cache.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
            cacheCanvas = null;
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        //绘制进度条
        float radio = getProgress() * 1.0f / getMax();//得到当前进度的百分比
        // arcRect is inset by strokeWidth, so cx and cy land on its center: with radius 40 and
        // stroke 8, arcRect spans 8..72 and cx = 36 + 4 = 40.
        float radius = arcRect.right / 2f;  //半径
        final float cx = radius + strokeWidth / 2;
        final float cy = radius + strokeWidth / 2;



        int startAngle = 90 + gapAngle / 2;
        float complete = (360 - gapAngle) * radio;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);  //画圆环

        paint.setColor(progressColor);

        // With gapAngle 0 and progress 30 of 100, complete is 108, so the arc starts at 18 degrees
        // and sweeps 252, ending at 270 (the top); at 0 it is a full circle, and at max the sweep
        // is 0.
        canvas.drawArc(arcRect, startAngle + complete - 180, 360 - gapAngle - complete, false, paint);  //画进度

        if (centerDrawer != null){
            if (cacheCanvas == null){
                // Four radii square, e.g. 160 px for radius 40; CLEAR mode wipes it to transparent
                // every frame regardless of the color passed.
                int widthHeight = ((int) this.radius) * 4;
                cacheBitmap = Bitmap.createBitmap(widthHeight, widthHeight, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cacheBitmap);
            }
            cacheCanvas.drawColor(0x88000000, PorterDuff.Mode.CLEAR);
            centerDrawer.drawCenter(cacheCanvas, arcRect, cx, cy, strokeWidth, getProgress(), large ? 22 : 12);
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }


        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int w = widthMeasureSpec;
        int h = heightMeasureSpec;
        if (widthMode != MeasureSpec.EXACTLY) {
            // Non-exact specs become an exact size of two radii plus two strokes, e.g. 2*40 + 2*8
            // = 96 px.
            w = MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            h = MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), MeasureSpec.EXACTLY);
        }
        super.onMeasure(w, h);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        arcRect = new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth, radius * 2 - strokeWidth);
    }

    /**
     * Large uses a 4 dp stroke and 20 dp radius, small 2 dp and 10 dp, converted to pixels; the
     * flag also selects the 22 or 12 dp center text size.
     */
    public void setChange(boolean large){
        int strokeWidth = 4;
        int ringStrokeWidth = 2;
        int radius = 20;

        this.large = large;
        if (!large){
            strokeWidth = 2;
            ringStrokeWidth = 2;
            radius = 10;
        }
        strokeWidth = ProcessUtils.dpToPx(strokeWidth);
        ringStrokeWidth = ProcessUtils.dpToPx(ringStrokeWidth);
        radius = ProcessUtils.dpToPx(radius);

        this.strokeWidth = strokeWidth;
        this.progressColor = 0xffffea04;
        this.ringColor = 0x88000000;
        this.fillColor = 0x33000000;

        this.radius = radius;
        this.gapAngle = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffea04);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(ringStrokeWidth);

    }

    public void setOnCenterDraw(CenterDrawer percentRenderer) {
        this.centerDrawer = percentRenderer;
    }

    public static interface CenterDrawer {
        void drawCenter(final Canvas canvasBg, final RectF oval, final float cx, final float cy, final float strokeWidth, final int progress, final int fontSizeDp);
    }
}
