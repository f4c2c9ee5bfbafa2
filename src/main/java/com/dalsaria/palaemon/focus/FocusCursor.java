/*
 * Draws a sliced cursor bitmap around the focused view's rectangle and slides it between positions
 * on a background thread. setFocusedView, moveToView, moveCursorTo and moveCursorBetween all end
 * in animateCursor. animateCursor picks the surface that draws (the home view, or a registered
 * child whose rect contains the target), converts the target into that surface's coordinates, and
 * sets the start and target edges. startAnimation then hands a CursorAnimator to the thread pool,
 * which steps the current edges toward the target and posts redraws. onDraw cuts cursorBitmap into
 * pieces by cursorStyle and stretches them around the current edges, so setCurbmp(CursorConfig)
 * must run first to supply the bitmap and slice geometry.
 */
package com.dalsaria.palaemon.focus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.palaemon.config.PalaemonConfig;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focusable.FocusableView;
import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaint;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The edge fields are written by the UI-side calls and by the animator thread; the animator's
 * per-frame update and the cancel flag set in animateCursor are both guarded by this object's
 * monitor.
 */
public class FocusCursor {
    /**
     * Runs one CursorAnimator per move: 5 core threads, up to 10 in all, and a queue of 5 pending
     * tasks. Core threads may also time out after 200 ms idle. Once all threads and queue slots
     * are taken, execute rejects the task with the pool's default handler.
     */
    private final ThreadPoolExecutor executor;
    private FocusScaler focusScaler;
    /**
     * A child added twice is stored once. HashSet iteration order is not defined, so if two
     * visible children both contain a target, which one takes over is not fixed.
     */
    private Set<DalsariaPalaemonFocusPaintViewChild> childFocusPaints;
    /**
     * Home surface passed to the constructor; animateCursor returns drawing to it when no child
     * contains the target.
     */
    private DalsariaPalaemonFocusPaintView focusView;
    /**
     * Surface that currently draws the cursor and receives every postInvalidate; it starts as
     * focusView and switches to a child in animateCursor.
     */
    private DalsariaPalaemonFocusPaint focusPaint;
    private Paint                       paint; //画笔
    protected Bitmap cursorBitmap; //光标位图
    private CursorAnimator              animator;


    protected Rect srcRect = new Rect(); //绘制, 源区域
    protected Rect dstRect = new Rect(); //绘制, 目标区域
    /**
     * Divisor for the per-frame step. Rounding in the animator can finish sooner: a 30 px move
     * gives a step of 1.5, the edge advances 2 px per frame, and it arrives after 15 frames
     * instead of 20.
     */
    protected double animationFrames = 20.0;

    /**
     * start is where a move begins, target where it ends, current what onDraw draws, and step the
     * per-frame change in pixels, kept as a double.
     */
    protected int startLeft, startTop, startRight, startBottom;
    protected int targetLeft, targetTop, targetRight, targetBottom;
    protected int currentLeft, currentTop, currentRight, currentBottom;
    protected double stepLeft, stepTop, stepRight, stepBottom;


    public enum  CursorStyle{
        nine, eight, five, four, zero
    }

    /**
     * nine draws eight border pieces plus the centre; eight draws only the border; five and four
     * both use the strip layout of drawFourSlices; zero draws nothing.
     */
    protected CursorStyle cursorStyle = CursorStyle.eight;
    /**
     * cursorWidth and cursorHeight are bitmap pixels and bound the source rectangles.
     */
    protected int cursorWidth;
    protected int cursorHeight;
    /**
     * The offsets push the drawn pieces outward past the view rectangle and are scaled through
     * ScreenScaler before use.
     */
    protected int leftOffset;
    protected int topOffset;
    protected int rightOffset;
    protected int bottomOffset;

    /**
     * Side of each corner square in the bitmap; it is also scaled to give the on-screen size of
     * the corners and strips.
     */
    protected int sliceWidth;

    private CursorConfig cursorConfig;
    private Bitmap rectBitmap;
    private Bitmap roundBitmap;

    /**
     * The one view serves as both the home surface and the current surface. The paint flags smooth
     * the stretched bitmap slices.
     */
    public FocusCursor(DalsariaPalaemonFocusPaintView view) {
        this.executor = new ThreadPoolExecutor(5, 10, 200, TimeUnit.MILLISECONDS, new
                ArrayBlockingQueue<Runnable>(5));
        this.executor.allowCoreThreadTimeOut(true);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.focusView = view;
        this.focusPaint = view;
        this.focusScaler = new FocusScaler();
        this.childFocusPaints = new HashSet<>();
    }

    public void addChild(DalsariaPalaemonFocusPaintViewChild child) {
        childFocusPaints.add(child);
    }

    /**
     * A null config leaves everything unchanged. Bitmap choice runs in order: shape 1 takes
     * rectBitmap if set, shape 2 takes roundBitmap if set, otherwise the resource is decoded. If
     * the requested shape's bitmap is null, control falls through to the decode branch. Style and
     * geometry are always copied from the config, even when the bitmap stays the same.
     */
    public void setCurbmp(CursorConfig config) {
        if (config == null) return;

        // 1: 矩形位图, 2: 圆角位图
        if (config.getShape() == 1 &&  rectBitmap != null) {
            this.cursorBitmap = this.rectBitmap;
        } else if (config.getShape() == 2 && roundBitmap != null) {
            this.cursorBitmap = this.roundBitmap;
        } else if ((cursorConfig == null || cursorConfig.bitmapResId != config.bitmapResId || cursorBitmap == null
                || cursorBitmap.isRecycled() || cursorBitmap == rectBitmap || cursorBitmap == roundBitmap) && config.bitmapResId != 0) {
            // Decoding happens only for a nonzero id, and only when the id differs from the
            // previous config, no usable bitmap is held, or a shape bitmap is showing. That last
            // case makes switching back from a shape reload the resource.
            this.cursorBitmap = BitmapFactory.decodeResource(focusPaint.getContext().getResources(), config.bitmapResId);
        }

        cursorStyle = config.cursorStyle;
        setGeometry(config.sliceWidth, config.cursorWidth, config.cursorHeight, config.leftOffset, config.topOffset, config.rightOffset, config.bottomOffset);

        // Stored last so that the comparison above sees the previous config.
        cursorConfig = config;
    }


    /**
     * Same as setCurbmp(CursorConfig), plus a redraw request on the surface drawing now.
     */
    public void setCurbmpInvalidate(CursorConfig config){
        setCurbmp(config);
         focusPaint.postInvalidate();
    }


    /**
     * 设置光标位图
     */
    @Deprecated
    public void setCurbmp(Bitmap cursorBitmap) {
        // Replaces only the bitmap; style and geometry stay from the last config. For null no
        // redraw is posted, so the old frame stays on screen until something else invalidates.
        this.cursorBitmap = cursorBitmap;
        if (this.cursorBitmap != null) {
            this.focusPaint.postInvalidate();
        }
    }

    /**
     * 光标移动动画
     *
     * @param originVG 起始的焦点视图的几何属性(null 表示以当前的几何属性为起点)
     * @param thisVG   当前的焦点是视图的几何属性
     * @param frameDelay        每一帧需要延迟的时长(毫秒)
     */
    public void animateCursor(Rect originVG, Rect thisVG, int frameDelay) {
        // Setting the flag under the same monitor the animator locks stops a running animator at
        // its next frame; remove drops it from the queue if it has not started yet.
        if (animator != null) {
            synchronized (this) {
                animator.cancelled = true;
            }
            executor.remove(animator);
        }

        //分发点,让其它view画
        boolean found = false;
        // The first visible child whose rect fully contains the target takes the cursor. thisVG is
        // shifted in place, which also changes the caller's Rect. For example, with child rect
        // left 100 and top 50, a target of (150,80,250,180) becomes (50,30,150,130).
        if (childFocusPaints != null) {
            for (DalsariaPalaemonFocusPaintViewChild child : childFocusPaints) {
                if (child.rect.contains(thisVG) && child.isVisible()) {
                    //转换坐标系
                    thisVG.offset(-child.rect.left, -child.rect.top);
                    // The old surface stops drawing and is invalidated so its cursor disappears.
                    // The start is set to the target, so the cursor appears in place on the new
                    // surface rather than sliding in from the other surface's coordinates.
                    if (child != focusPaint) {
                        focusPaint.setDraw(false);
                        focusPaint.postInvalidate();
                        focusPaint = child;
                        focusPaint.setDraw(true);
                        //获取新的坐标点开始
                        originVG = thisVG;
                    }
                    found = true;
                    break;
                }
            }
        }

        //都不是,由自己画
        if (!found && focusView != focusPaint) {
            focusPaint.setDraw(false);
            focusPaint.postInvalidate();
            focusPaint = focusView;
            focusPaint.setDraw(true);
            originVG = thisVG;
        }

        if (focusPaint != null) {
            // A null origin starts from the edges currently drawn, which can be a midway point of
            // a move just cancelled. When origin equals the target, every step is zero and the
            // animator ends at once after one redraw.
            if (originVG != null) {
                startLeft = originVG.left;
                startTop = originVG.top;
                startRight = originVG.right;
                startBottom = originVG.bottom;
            } else {
                startLeft = currentLeft;
                startTop = currentTop;
                startRight = currentRight;
                startBottom = currentBottom;
            }
            targetLeft = thisVG.left;
            targetTop = thisVG.top;
            targetRight = thisVG.right;
            targetBottom = thisVG.bottom;
            startAnimation(frameDelay);
        }
    }

    /**
     * 移动到指定视图
     */
    public void moveToView(View origin, int start, int end) {
        // Builds the rectangle from the scaler, adjusts it by start and end, and scales it only
        // for a FocusableView whose ratio is neither 0 nor 1. Unlike setFocusedView, it does not
        // check the global scale mode.
        if (focusScaler != null) {
            Rect geo = focusScaler.getViewRect(origin);
            focusScaler.adjustRect(geo, start, end);
            if (origin instanceof FocusableView) {
                float ratio = ((FocusableView) origin).getOnFocusRatio();
                if (ratio != 0 && ratio != 1) {
                    focusScaler.scaleRect(origin, geo, ratio);
                }
            }
            moveCursorTo(geo);
        }
    }

    /**
     * 光标移动到指定视图
     */
    public void moveCursorTo(final Rect origin) {
        // When the config turns animation off, the target is passed as its own origin so the
        // cursor jumps. With no config at all, it slides from the current edges.
        if (cursorConfig != null && !cursorConfig.isAnimated()) {
            moveCursorBetween(origin, origin);
        } else {
            moveCursorBetween(null, origin);
        }
    }

    /**
     * 在两个视图之间移动焦点
     */
    public void moveCursorBetween(Rect origin, Rect to) {
        // Fixed 12 ms between frames, so a full 20-step move takes about 240 ms plus drawing time.
        animateCursor(origin, to, 12);
    }

    /**
     * 隐藏自有焦点
     */
    public void hide() {
        // Hides only the surface drawing now. The cancel flag is set without the lock; it is
        // volatile, so the animator still sees it at its next check.
        if (focusPaint != null) {
            focusPaint.setVisibility(View.INVISIBLE);
            if (animator != null) {
                animator.cancelled = true;
                executor.remove(animator);
            }
        }
    }

    /**
     * 设置当前焦点视图
     */
    public void setFocusedView(@Nullable final View focusedView) {
        // The surface is made visible even when focusedView is null, in which case the cursor
        // stays where it was.
        if (focusPaint != null) {
            focusPaint.setVisibility(View.VISIBLE);
        }
        if (focusedView == null) {
            return;
        }

        //获取焦点位置
        Rect rect = focusScaler.getViewRect(focusedView);
        // A FocusableView also supplies its own focus background. Its ratio is applied only when
        // it is neither 0 nor 1 and the global scale mode is nonzero.
        if (focusedView instanceof FocusableView) {
            FocusableView focusable = (FocusableView) focusedView;
            float ratio = focusable.getOnFocusRatio();
            setCurbmp(focusable.getOnFocusBgRes());
            if (ratio != 1 && PalaemonConfig.getInstance().getScaleMode() != 0 && ratio != 0) {
                focusScaler.scaleRect(focusedView, rect, ratio);
            }
        }
        // The same Rect is passed as origin and target, so the cursor jumps with no slide. Any
        // child offset in animateCursor shifts both at once.
        moveCursorBetween(rect, rect);
    }

    /**
     * 光标组绘制函数
     */
    public void onDraw(Canvas canvas) {
        // A recycled bitmap is skipped; release can recycle a shape bitmap that cursorBitmap still
        // refers to.
        if (cursorBitmap == null || cursorBitmap.isRecycled()) {
            return;
        }

        switch (cursorStyle) {
            case nine:
                drawEightSlices(canvas, true);
                break;
            case eight:
                drawEightSlices(canvas, false);
                break;
            case five:
                drawFourSlices(canvas, true);
                break;
            case four:
                drawFourSlices(canvas, false);
                break;
            case zero:
                break;
            default:
                drawEightSlices(canvas, false);
                break;
        }
    }

    /**
     * 绘制光标
     * @param isBitmapFocus 为 true 时绘制, 否则不绘制
     */
    public void drawCursor(Canvas canvas, boolean isBitmapFocus) {
        // Lets the caller switch bitmap drawing off without clearing the bitmap.
        if (isBitmapFocus) {
            onDraw(canvas);
        }
    }

    /**
     * Draws a full-height left strip and right strip, each sliceWidth wide in the bitmap. Between
     * them it stretches the upper half of the bitmap's middle over the upper half of the view, and
     * the lower half over the lower half.
     */
    private void drawFourSlices(Canvas canvas, boolean showCenter) {
        // 左侧
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = this.sliceWidth;
        this.srcRect.bottom = this.cursorHeight;
        // For example, if ScreenScaler returned values unchanged, current left 100, sliceWidth 20
        // and leftOffset 10 give a left strip spanning x 90 to 110.
        this.dstRect.left = this.currentLeft - ScreenScaler.scaleX(this.leftOffset);
        this.dstRect.top = this.currentTop - ScreenScaler.scaleY(this.topOffset);
        this.dstRect.right = this.currentLeft + ScreenScaler.scaleX(this.sliceWidth) - ScreenScaler.scaleX( this.leftOffset);
        this.dstRect.bottom = this.currentBottom + ScreenScaler.scaleY(this.bottomOffset);
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);

        //右侧
        int rightLeft = this.dstRect.right;
        int rightTop = this.dstRect.top;
        int rightBottom = this.dstRect.bottom;

        this.srcRect.left = this.cursorWidth - this.sliceWidth;
        this.srcRect.top = 0;
        this.srcRect.right = this.cursorWidth;
        this.srcRect.bottom = this.cursorHeight;
        this.dstRect.left = this.currentRight - ScreenScaler.scaleX(this.sliceWidth)+ ScreenScaler.scaleX(this.rightOffset);
        this.dstRect.right = this.currentRight + ScreenScaler.scaleX(this.rightOffset);
        this.dstRect.top = rightTop;
        this.dstRect.bottom = rightBottom;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        // The right strip's left edge becomes the right edge of both middle pieces.
        int rightRight = this.dstRect.left;

        //中间上半部
        this.srcRect.left = this.sliceWidth;
        this.srcRect.top = 0;
        this.srcRect.right = this.cursorWidth - this.sliceWidth;
        this.srcRect.bottom = this.cursorHeight / 2;
        this.dstRect.top = rightTop;
        this.dstRect.left = rightLeft;
        this.dstRect.right = rightRight;
        this.dstRect.bottom = this.currentTop + ((this.currentBottom - this.currentTop) / 2);
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);

        //中间下半部
        this.srcRect.left = this.sliceWidth;
        this.srcRect.top = this.cursorHeight / 2;
        this.srcRect.right = this.cursorWidth - this.sliceWidth;
        this.srcRect.bottom = this.cursorHeight;
        this.dstRect.top = (this.currentTop + this.currentBottom) / 2;
        this.dstRect.left = rightLeft;
        this.dstRect.right = rightRight;
        this.dstRect.bottom = rightBottom;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
    }

    /**
     * Nine-slice layout: four sliceWidth corners keep their size and sit past the view edges by
     * the offsets. The four edges stretch between the corners, and the centre is drawn only when
     * showCenter is set. For example, with unscaled values, current (100,100,300,200), sliceWidth
     * 16 and every offset 8, the corners land at (92,92,108,108), (292,92,308,108),
     * (92,192,108,208) and (292,192,308,208), and the top edge fills x 108 to 292.
     */
    private void drawEightSlices(Canvas canvas, boolean showCenter) {
        //第1步, 画左上角
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = this.sliceWidth;
        this.srcRect.bottom = this.sliceWidth;
        this.dstRect.left = this.currentLeft - ScreenScaler.scaleX(this.leftOffset);
        this.dstRect.top = this.currentTop - ScreenScaler.scaleY(this.topOffset);
        this.dstRect.right = this.currentLeft + ScreenScaler.scaleX(this.sliceWidth) - ScreenScaler.scaleX(this.leftOffset);
        this.dstRect.bottom = this.currentTop + ScreenScaler.scaleY(this.sliceWidth) - ScreenScaler.scaleY(this.topOffset);
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第2步, 画右上角
        int rightLeft = this.dstRect.right;
        int rightBottom = this.dstRect.bottom;
        int rightRight = this.dstRect.left;
        int rightTop = this.dstRect.top;
        this.srcRect.left = this.cursorWidth - this.sliceWidth;
        this.srcRect.top = 0;
        this.srcRect.right = this.cursorWidth;
        this.srcRect.bottom = this.sliceWidth;
        this.dstRect.left = this.currentRight - ScreenScaler.scaleX(this.sliceWidth) + ScreenScaler.scaleX(this.rightOffset);
        this.dstRect.right = this.currentRight + ScreenScaler.scaleX(this.rightOffset);
        this.dstRect.top = rightTop;
        this.dstRect.bottom = rightBottom;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第3步, 画左下角
        int leftRight = this.dstRect.left;
        int leftLeft = this.dstRect.right;
        this.srcRect.left = 0;
        this.srcRect.top = this.cursorHeight - this.sliceWidth;
        this.srcRect.right = this.sliceWidth;
        this.srcRect.bottom = this.cursorHeight;
        // The bottom row is placed from the bottom edge and bottomOffset, independently of the top
        // row.
        this.dstRect.top = this.currentBottom - ScreenScaler.scaleY(this.sliceWidth) + ScreenScaler.scaleY(this.bottomOffset);
        this.dstRect.bottom = this.currentBottom + ScreenScaler.scaleY(this.bottomOffset);
        this.dstRect.left = rightRight;
        this.dstRect.right = rightLeft;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第4步, 画右下角
        int rightTop2 = this.dstRect.top;
        int rightBottom2 = this.dstRect.bottom;
        this.srcRect.left = this.cursorWidth - this.sliceWidth;
        this.srcRect.top = this.cursorHeight - this.sliceWidth;
        this.srcRect.right = this.cursorWidth;
        this.srcRect.bottom = this.cursorHeight;
        this.dstRect.left = leftRight;
        this.dstRect.top = rightTop2;
        this.dstRect.right = leftLeft;
        this.dstRect.bottom = rightBottom2;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第5步, 左边沿
        this.srcRect.left = 0;
        this.srcRect.top = this.sliceWidth;
        this.srcRect.right = this.sliceWidth;
        this.srcRect.bottom = this.cursorHeight - this.sliceWidth;
        this.dstRect.top = rightBottom;
        this.dstRect.bottom = rightTop2;
        this.dstRect.left = rightRight;
        this.dstRect.right = rightLeft;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第6步, 上边沿
        this.srcRect.left = this.sliceWidth;
        this.srcRect.top = 0;
        this.srcRect.right = this.cursorWidth - this.sliceWidth;
        this.srcRect.bottom = this.sliceWidth;
        this.dstRect.left = rightLeft;
        this.dstRect.right = leftRight;
        this.dstRect.top = rightTop;
        this.dstRect.bottom = rightBottom;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第7步, 右边沿
        this.srcRect.left = this.cursorWidth - this.sliceWidth;
        this.srcRect.top = this.sliceWidth;
        this.srcRect.right = this.cursorWidth;
        this.srcRect.bottom = this.cursorHeight - this.sliceWidth;
        this.dstRect.top = rightBottom;
        this.dstRect.bottom = rightTop2;
        this.dstRect.left = leftRight;
        this.dstRect.right = leftLeft;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第8步, 下边沿
        this.srcRect.left = this.sliceWidth;
        this.srcRect.top = this.cursorHeight - this.sliceWidth;
        this.srcRect.right = this.cursorWidth - this.sliceWidth;
        this.srcRect.bottom = this.cursorHeight;
        this.dstRect.left = rightLeft;
        this.dstRect.right = leftRight;
        this.dstRect.top = rightTop2;
        this.dstRect.bottom = rightBottom2;
        canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        //第9步, 中间
        if (showCenter) {
            this.srcRect.left = this.sliceWidth;
            this.srcRect.top = this.sliceWidth;
            this.srcRect.right = this.cursorWidth - this.sliceWidth;
            this.srcRect.bottom = this.cursorHeight - this.sliceWidth;
            this.dstRect.left = rightLeft;
            this.dstRect.top = rightBottom;
            this.dstRect.right = leftRight;
            this.dstRect.bottom = rightTop2;
            canvas.drawBitmap(this.cursorBitmap, this.srcRect, this.dstRect, this.paint);
        }
    }

    /**
     * 启动动画
     *
     * @param frameDelay 每一帧需要延迟的时长(毫秒)
     */
    private void startAnimation(int frameDelay) {
        // current is reset to start, so a slide from the current edges continues from wherever the
        // cancelled move stopped. Steps keep their fractions as doubles. The start fields are then
        // overwritten with the target, and animateCursor sets them again before the next use.
        this.currentLeft = this.startLeft;
        this.currentTop = this.startTop;
        this.currentRight = this.startRight;
        this.currentBottom = this.startBottom;
        this.stepLeft = (this.targetLeft - this.currentLeft) / this.animationFrames;
        this.stepTop = (this.targetTop - this.currentTop) / this.animationFrames;
        this.stepRight = (this.targetRight - this.currentRight) / this.animationFrames;
        this.stepBottom = (this.targetBottom - this.currentBottom) / this.animationFrames;
        //覆盖起始位置
        this.startLeft = this.targetLeft;
        this.startTop = this.targetTop;
        this.startRight = this.targetRight;
        this.startBottom = this.targetBottom;

        // Each move gets a fresh animator, and the field now points at it so the next move or hide
        // can cancel it.
        this.animator = new CursorAnimator(this, frameDelay);
        this.executor.execute(this.animator);
    }

    /**
     * Reapplies the last config so a matching shape selects the new bitmap; with no config yet,
     * only the field and a redraw change.
     */
    public void setBitmapRect(Bitmap rectBitmap) {
        this.rectBitmap = rectBitmap;
        setCurbmp(cursorConfig);
        focusPaint.postInvalidate();
    }

    /**
     * Same as setBitmapRect for shape 2.
     */
    public void setBitmapRound(Bitmap roundBitmap) {
        this.roundBitmap = roundBitmap;
        setCurbmp(cursorConfig);
        focusPaint.postInvalidate();
    }

    /**
     * Recycles both shape bitmaps and clears their fields, so a later setCurbmp with shape 1 or 2
     * falls back to decoding the resource. It also cancels the current animation.
     */
    public void release() {
        if (rectBitmap != null && !rectBitmap.isRecycled()) {
            rectBitmap.recycle();
            rectBitmap = null;
        }
        if (roundBitmap != null && !roundBitmap.isRecycled()) {
            roundBitmap.recycle();
            roundBitmap = null;
        }

        if (animator != null) {
            animator.cancelled = true;
            executor.remove(animator);
        }
    }

    /**
     * 光标动画
     */
    private static class CursorAnimator implements Runnable {
        private WeakReference<FocusCursor> ownerRef; //持有者的弱引用
        private int                        frameDelay; //每一帧需要延迟的时长
        /**
         * Written on the UI side and read on the pool thread every frame.
         */
        volatile boolean cancelled; //是否被撤销

        /**
         * 光标动画构造函数
         *  @param owner 持有者
         * @param frameDelay 每一帧需要延迟的时长
         */
        CursorAnimator(FocusCursor owner, int frameDelay) {
            this.frameDelay = frameDelay;
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * 光标动画运行函数
         */
        @Override
        public void run() {
            // If the owner has already been collected, the task ends without drawing. After this,
            // the local reference keeps the owner alive for the whole loop.
            FocusCursor owner = this.ownerRef.get();
            if (owner == null) {
                return;
            }

            // Runs until all four current edges equal their targets or the animation is cancelled;
            // the flag is checked again inside the lock in case a cancel arrived in between.
            while (!(owner.currentLeft == owner.targetLeft && owner.currentTop == owner.targetTop && owner.currentRight ==
                    owner.targetRight && owner.currentBottom == owner.targetBottom) && !this.cancelled) {
                synchronized (owner) {
                if (this.cancelled) {
                    break;
                }
                // Each edge snaps to its target once less than one step remains. Otherwise it adds
                // the step and rounds away from the start, so it moves at least 1 px per frame.
                // Because both current and target are whole numbers, that rounding never passes
                // the target. A zero step leaves the edge unchanged.
                if (Math.abs(owner.targetLeft - owner.currentLeft) < Math.abs(owner.stepLeft)) {
                    owner.currentLeft = owner.targetLeft;
                } else if (owner.stepLeft >= 0.0) {
                    owner.currentLeft = (int) Math.ceil(owner.currentLeft + owner.stepLeft);
                } else {
                    owner.currentLeft = (int) Math.floor(owner.currentLeft + owner.stepLeft);
                }

                if (Math.abs(owner.targetTop - owner.currentTop) < Math.abs(owner.stepTop)) {
                    owner.currentTop = owner.targetTop;
                } else if (owner.stepTop >= 0.0) {
                    owner.currentTop = (int) Math.ceil(owner.currentTop + owner.stepTop);
                } else {
                    owner.currentTop = (int) Math.floor(owner.currentTop + owner.stepTop);
                }

                if (Math.abs(owner.targetRight - owner.currentRight) < Math.abs(owner.stepRight)) {
                    owner.currentRight = owner.targetRight;
                } else if (owner.stepRight >= 0.0) {
                    owner.currentRight = (int) Math.ceil(owner.currentRight + owner.stepRight);
                } else {
                    owner.currentRight = (int) Math.floor(owner.currentRight + owner.stepRight);
                }

                if (Math.abs(owner.targetBottom - owner.currentBottom) < Math.abs(owner.stepBottom)) {
                    owner.currentBottom = owner.targetBottom;
                } else if (owner.stepBottom >= 0.0) {
                    owner.currentBottom = (int) Math.ceil(owner.currentBottom + owner.stepBottom);
                } else {
                    owner.currentBottom = (int) Math.floor(owner.currentBottom + owner.stepBottom);
                }
                }
                // Posted outside the lock from the worker thread, to whichever surface draws now.
                owner.focusPaint.postInvalidate();
                try {
                    // An interrupt only prints the trace; the loop goes on to the next frame.
                    Thread.sleep(this.frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A final redraw shows the last position, also after a cancel.
            owner.focusPaint.postInvalidate();
        }
    }

    /**
     * Only copies the values; onDraw scales them on every frame.
     */
    private void setGeometry(int sliceWidth, int cursorWidth, int cursorHeight, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        this.sliceWidth = sliceWidth;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

}
