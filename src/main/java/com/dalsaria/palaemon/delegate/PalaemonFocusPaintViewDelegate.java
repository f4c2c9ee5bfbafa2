/*
 * Draws a focus-frame bitmap, cut into stretched slices, around a rectangle and animates it from
 * one rectangle to the next. moveFocus records the target edges and a per-frame step, then hands a
 * DrawTask to a one-thread executor. The task moves the current edges (pl, pt, pr, pb) toward the
 * target and posts an invalidate after each step. The view's onDraw calls back here, and the frame
 * is cut by mDrawType and drawn around the current edges. setCurbmp(FocusedBgResource) supplies
 * the bitmap, draw type and slice sizes, so it has to run before anything is drawn;
 * onDettachFromWindow recycles the preset bitmaps and stops the task.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaint;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PalaemonFocusPaintViewDelegate {

    /**
     * A move takes FRAMES steps, one every FRAME_INTERVAL milliseconds.
     */
    private static final int FRAMES = 20;
    private static final int FRAME_INTERVAL = 12;

    /**
     * Holds one thread, and its queue has no bound; moveFocus pulls the earlier task out before
     * queueing the next.
     */
    private ThreadPoolExecutor executor;

    /**
     * Current frame edges as last drawn. DrawTask writes them on the executor thread and the
     * drawing methods read them.
     */
    protected int pl, pr, pt, pb;
    /**
     * Target edges of the move now under way, copied from moveFocus's to rectangle.
     */
    protected int nl, nr, nt, nb;
    /**
     * Per-frame step for each edge: a FRAMES-th of the distance, so it is signed and may be
     * fractional.
     */
    protected double dl, dr, dt, db;
    private DrawTask drawTask;

    /**
     * Bitmap that onDraw slices; when it is null or recycled, nothing is drawn.
     */
    protected Bitmap curbmp;
    /**
     * Preset bitmaps used for background types 1 and 2 in place of decoding a resource;
     * onDettachFromWindow recycles them.
     */
    private Bitmap bitmapRect;
    private Bitmap bitmapRound;

    /**
     * Reused for every slice: each slice overwrites both rectangles before it is drawn, so a frame
     * allocates no Rect.
     */
    protected Rect src;
    protected Rect dst;
    private Paint paint;
    /**
     * Gets the invalidate after each animation step and supplies the Context for decoding
     * resources.
     */
    private DalsariaPalaemonFocusPaint postInvalidateView;

    /**
     * 对Bitmap的边距信息
     */
    protected int cornerLength;
    /**
     * Slice sizes in bitmap pixels, used for src rectangles; the destination sizes come from
     * passing cornerLength through Axis.scaleX/scaleY.
     */
    protected int cursorWidth;
    protected int cursorHeight;
    /**
     * Distances the frame reaches out past the rectangle: left and top are subtracted and right
     * and bottom are added.
     */
    protected int leftoffset, rightOffset, bottomOffset, topOffset;
    /**
     * Last resource applied. setBitmapRect and setBitmapRound re-apply it, and the next setCurbmp
     * compares its resId to skip decoding.
     */
    private FocusedBgResource curFocusedBgResource;

    protected DrawType mDrawType;

    /**
     * In onDraw, nine and eight both use nine-part slicing, with eight leaving the centre undrawn;
     * five and four use five-part slicing; zero draws nothing.
     */
    public enum DrawType {
        /**
         * 九宫格进行绘制
         */
        nine,
        /**
         * 九宫格进行绘制
         */
        eight,
        /**
         * 五宫格进行绘制
         */
        five,
        /**
         * 四宫格进行绘制
         */
        four,
        /**
         * 默认不进行绘制
         */
        zero
    }

    /**
     * One drawing thread, so a new move starts once the dropped one has stopped.
     */
    public PalaemonFocusPaintViewDelegate(DalsariaPalaemonFocusPaint postInvalidateView) {
        this.postInvalidateView = postInvalidateView;
        this.executor = new ThreadPoolExecutor(1, 1, 200, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets the only thread end after 200 ms with no work, so no thread stays idle between
        // moves.
        this.executor.allowCoreThreadTimeOut(true);
        // Filtering and anti-aliasing smooth the slices, which are stretched to sizes other than
        // their bitmap size.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.src = new Rect();
        this.dst = new Rect();
    }

    /**
     * Moves the frame from the rectangle from (null: where it is now) to the rectangle to. Equal
     * rectangles place it at once.
     */
    public void moveFocus(Rect from, Rect to) {
        // Setting isDropped makes a running task leave its loop at the next check. remove only
        // takes the task out if it has not started yet.
        if (drawTask != null) {
            drawTask.isDropped = true;
            executor.remove(drawTask);
        }
        // With a null from, the move begins at the current edges, which may be partway through a
        // dropped move.
        if (from != null) {
            pl = from.left;
            pt = from.top;
            pr = from.right;
            pb = from.bottom;
        }
        // to is read with no null check, so callers have to pass a rectangle.
        nl = to.left;
        nt = to.top;
        nr = to.right;
        nb = to.bottom;
        // For example, pl 0 and nl 50 give dl 2.5; DrawTask rounds each step away from zero, so
        // the edge moves by 3.
        dl = (nl - pl) / (double) FRAMES;
        dt = (nt - pt) / (double) FRAMES;
        dr = (nr - pr) / (double) FRAMES;
        db = (nb - pb) / (double) FRAMES;
        drawTask = new DrawTask(this, FRAME_INTERVAL);
        executor.execute(drawTask);
    }

    public void setCurbmp(FocusedBgResource focusedBgResource) {
        if (focusedBgResource != null) {
            // Types 1 and 2 take the preset bitmap when it is set; otherwise they fall through to
            // decoding resId like any other type.
            if (focusedBgResource.getFocusedBgType() == 1 && bitmapRect != null) {
                this.curbmp = bitmapRect;
            } else if (focusedBgResource.getFocusedBgType() == 2 && bitmapRound != null) {
                this.curbmp = bitmapRound;
            } else {
                // Decoding is skipped when resId matches the last resource and its decoded bitmap
                // is still current, so repeated calls don't decode again. A resId of 0 keeps
                // whichever bitmap was current.
                if (curFocusedBgResource == null || (curFocusedBgResource.resId != focusedBgResource.resId)
                        || curbmp == null || curbmp.isRecycled() || curbmp == bitmapRect || curbmp == bitmapRound) {
                    if (focusedBgResource.resId != 0) {
                        this.curbmp = BitmapFactory.decodeResource(postInvalidateView.getContext().getResources(), focusedBgResource.resId);
                    }
                }
            }

            // The draw type and slice sizes are taken from the resource on every call, even when
            // the bitmap is kept.
            mDrawType = focusedBgResource.drawType;
            resetValue(focusedBgResource.cornerLength, focusedBgResource.cursorWidth, focusedBgResource.cursorHeight,
                    focusedBgResource.leftoffset, focusedBgResource.topOffset, focusedBgResource.rightOffset, focusedBgResource.bottomOffset);
            // Stored only after the bitmap choice, so the resId test above compares against the
            // previous call.
            curFocusedBgResource = focusedBgResource;

        }
    }

    private void resetValue(int cornerLength, int cursorWidth, int cursorHeight, int leftoffset, int topOffset, int rightOffset, int bottomOffset) {
        this.cornerLength = cornerLength;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftoffset = leftoffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    /**
     * Applies the resource, then schedules a redraw; postInvalidate can be called from any thread.
     */
    public void setCurbmpInvalidate(FocusedBgResource bitmap) {
        setCurbmp(bitmap);
        this.postInvalidateView.postInvalidate();
    }

    /**
     * Replaces the bitmap but keeps the draw type and slice sizes. A null clears the bitmap and
     * does not request a redraw.
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public void setCurbmp(Bitmap curbmp) {
        this.curbmp = curbmp;
        if (this.curbmp != null) {
            this.postInvalidateView.postInvalidate();
        }
    }

    /**
     * mDrawType must be set before a non-null bitmap is drawn, since switching on a null enum
     * throws; setCurbmp(FocusedBgResource) sets it.
     */
    public void onDraw(Canvas canvas) {
        if (curbmp != null && !curbmp.isRecycled()) {
            switch (mDrawType) {
                case nine:
                    drawNinePartsCursor(canvas, true);
                    break;
                case eight:
                    drawNinePartsCursor(canvas, false);
                    break;
                case five:
                    drawFivePartsCursor(canvas, true);
                    break;
                case four:
                    drawFivePartsCursor(canvas, false);
                    break;
                case zero:

                    break;
                default:
                    drawNinePartsCursor(canvas, false);
                    break;
            }
        }
    }

    /**
     * Lets the view skip drawing the frame for a pass while the animation state stays as it is.
     */
    public void onDraw(Canvas canvas, boolean isDraw) {
        if (isDraw) {
            onDraw(canvas);
        }
    }


    /**
     * 五宫格绘制
     */
    private void drawFivePartsCursor(Canvas canvas, boolean drawInnerPart) {

        //左
        src.left = 0;
        // Left column: the bitmap's left cornerLength strip at full height, stretched from the
        // offset top down to the offset bottom.
        src.top = 0;
        src.right = cornerLength;
        src.bottom = cursorHeight;
        dst.left = pl - Axis.scaleX(leftoffset);
        dst.top = pt - Axis.scaleY(topOffset);
        dst.right = Axis.scaleX(cornerLength) + pl - Axis.scaleX(leftoffset);
        dst.bottom = pb + Axis.scaleY(bottomOffset);
        canvas.drawBitmap(curbmp, src, dst, paint);

        // The left column's inner edge and its vertical span are kept, so the right column and the
        // middle halves line up with it.
        int dstx = dst.right;
        int dsty = dst.top;
        int dsth = dst.bottom;

        // 右
        src.left = cursorWidth - cornerLength;
        // Right column: the bitmap's right cornerLength strip. Its outer edge is pr plus the
        // scaled rightOffset, and it is one scaled cornerLength wide.
        src.top = 0;
        src.right = cursorWidth;
        src.bottom = cursorHeight;
        dst.left = pr - Axis.scaleX(cornerLength) + Axis.scaleX(rightOffset);
        dst.right = (pr + Axis.scaleX(rightOffset));
        dst.top = dsty;
        dst.bottom = dsth;
        canvas.drawBitmap(curbmp, src, dst, paint);

        int dstxRight = dst.left;

        //中上
        src.left = cornerLength;   //x
        // The middle column is split at the bitmap's half height, and each half is stretched over
        // half the frame, which ends at the rectangle's vertical midpoint.
        src.top = 0; //y
        src.right = cursorWidth - cornerLength;  //w
        src.bottom = cursorHeight / 2;  //h
        dst.top = dsty;
        dst.left = dstx;
        dst.right = dstxRight;
        dst.bottom = pt + (pb - pt) / 2;
        canvas.drawBitmap(curbmp, src, dst, paint);

        //中下
        src.left = cornerLength;
        // Lower half of the middle column, from the rectangle's midpoint down to the offset
        // bottom.
        src.top = cursorHeight / 2;
        src.right = cursorWidth - cornerLength;
        src.bottom = cursorHeight;
        dst.top = (pt + pb) / 2;
        dst.left = dstx;
        dst.right = dstxRight;
        dst.bottom = dsth;
        canvas.drawBitmap(curbmp, src, dst, paint);
    }

    /**
     * 九宫格绘制
     */
    private void drawNinePartsCursor(Canvas canvas, boolean drawInnerPart) {

        //左上角
        src.left = 0;
        // Top-left corner. For example, pl 100 with scaled leftoffset 10 and scaled cornerLength
        // 20 spans x 90 to 110.
        src.top = 0;
        src.right = cornerLength;
        src.bottom = cornerLength;
        dst.left = pl - Axis.scaleX(leftoffset);
        dst.top = pt - Axis.scaleY(topOffset);
        dst.right = Axis.scaleX(cornerLength) + pl - Axis.scaleX(leftoffset);
        dst.bottom = Axis.scaleY(cornerLength) + pt - Axis.scaleY(topOffset);
        canvas.drawBitmap(curbmp, src, dst, paint);
        //记录右边的左极值和底部的上极值
        int dstxRight = dst.right;
        int dstybottom = dst.bottom;
        int dstxleft = dst.left;
        int dstytop = dst.top;

        // 右上角
        src.left = cursorWidth - cornerLength;
        src.top = 0;
        src.right = cursorWidth;
        src.bottom = cornerLength;
        // Top-right corner: it ends at pr plus the scaled rightOffset. With pr 300, a scaled
        // offset of 10 and a corner of 20, it spans x 290 to 310.
        dst.left = pr - Axis.scaleX(cornerLength) + Axis.scaleX(rightOffset);
        dst.right = (pr + Axis.scaleX(rightOffset));
        dst.top = dstytop;
        dst.bottom = dstybottom;

        canvas.drawBitmap(curbmp, src, dst, paint);
        // The top-right corner's x range is kept for the right edge strip and the bottom-right
        // corner.
        int furHouxboxright = dst.left;
        int furHoudstxRight = dst.right;

        // 左下角
        src.left = 0;
        src.top = cursorHeight - cornerLength;
        src.right = cornerLength;
        src.bottom = cursorHeight;
        // Bottom-left corner: it ends at pb plus the scaled bottomOffset and reuses the top-left x
        // range.
        dst.top = pb - Axis.scaleY(cornerLength) + Axis.scaleY(bottomOffset);
        dst.bottom = pb + Axis.scaleY(bottomOffset);
        dst.left = dstxleft;
        dst.right = dstxRight;
        canvas.drawBitmap(curbmp, src, dst, paint);
        //记录左下角的上下极值
        int furHoudstybottom = dst.top;
        int furHoudstybottomtt = dst.bottom;

        // 右下角
        src.left = cursorWidth - cornerLength;
        src.top = cursorHeight - cornerLength;
        src.right = cursorWidth;
        src.bottom = cursorHeight;
        dst.left = furHouxboxright;
        dst.top = furHoudstybottom;
        dst.right = furHoudstxRight;
        dst.bottom = furHoudstybottomtt;
        canvas.drawBitmap(curbmp, src, dst, paint);

        //左右两边
        src.left = 0;
        // Left edge: the strip between the corners is stretched vertically from the top corner's
        // bottom to the bottom corner's top.
        src.top = cornerLength;
        src.right = cornerLength;
        src.bottom = cursorHeight - cornerLength;
        dst.top = dstybottom;
        dst.bottom = furHoudstybottom;
        dst.left = dstxleft;
        dst.right = dstxRight;
        canvas.drawBitmap(curbmp, src, dst, paint);

        src.left = cursorWidth - cornerLength;
        src.top = cornerLength;
        src.right = cursorWidth;
        src.bottom = cursorHeight - cornerLength;
        dst.top = dstybottom;
        dst.bottom = furHoudstybottom;
        dst.left = furHouxboxright;
        dst.right = furHoudstxRight;
        canvas.drawBitmap(curbmp, src, dst, paint);

        //中间上下两边
        src.left = cornerLength;
        // Top edge: it is stretched horizontally between the two top corners, 110 to 290 in the
        // example above.
        src.top = 0;
        src.right = cursorWidth - cornerLength;
        src.bottom = cornerLength;
        dst.left = dstxRight;
        dst.right = furHouxboxright;
        dst.top = dstytop;
        dst.bottom = dstybottom;
        canvas.drawBitmap(curbmp, src, dst, paint);

        src.left = cornerLength;
        src.top = cursorHeight - cornerLength;
        src.right = cursorWidth - cornerLength;
        src.bottom = cursorHeight;
        dst.left = dstxRight;
        dst.right = furHouxboxright;
        dst.top = furHoudstybottom;
        dst.bottom = furHoudstybottomtt;
        canvas.drawBitmap(curbmp, src, dst, paint);

        //中间的最肥的
        if (drawInnerPart) {
            // Centre slice, drawn only for nine; eight leaves the inside of the frame undrawn.
            src.left = cornerLength;
            src.top = cornerLength;
            src.right = cursorWidth - cornerLength;
            src.bottom = cursorHeight - cornerLength;
            dst.left = dstxRight;
            dst.top = dstybottom;
            dst.right = furHouxboxright;
            dst.bottom = furHoudstybottom;

            canvas.drawBitmap(curbmp, src, dst, paint);
        }


    }


    /**
     * Re-applying the stored resource swaps the new bitmap in when the current type is 1. If no
     * resource has been set, only the redraw happens.
     */
    public void setBitmapRect(Bitmap bitmapRect) {
        this.bitmapRect = bitmapRect;
        setCurbmp(curFocusedBgResource);
        postInvalidateView.postInvalidate();
    }

    /**
     * Same as setBitmapRect for type 2: the stored resource is re-applied so the new round bitmap
     * takes effect.
     */
    public void setBitmapRound(Bitmap bitmapRound) {
        this.bitmapRound = bitmapRound;
        setCurbmp(curFocusedBgResource);
        postInvalidateView.postInvalidate();
    }


    /**
     * Keeps only a weak reference, so a queued task does not hold the delegate in memory. If the
     * delegate is gone when the task starts, it does nothing.
     */
    private static class DrawTask implements Runnable {
        private WeakReference<PalaemonFocusPaintViewDelegate> paintViewDelegateWeakReference;
        volatile boolean isDropped;
        private int interval;

        DrawTask(PalaemonFocusPaintViewDelegate paintViewDelegate, int interval) {
            this.paintViewDelegateWeakReference = new WeakReference<>(paintViewDelegate);
            this.interval = interval;
        }

        @Override
        public void run() {
            PalaemonFocusPaintViewDelegate paintViewDelegate = paintViewDelegateWeakReference.get();
            if (paintViewDelegate != null) {
                // Runs until all four edges reach their targets or the task is dropped. With equal
                // rectangles the loop body never runs, so only the final invalidate happens.
                while ((paintViewDelegate.pl != paintViewDelegate.nl
                        || paintViewDelegate.pt != paintViewDelegate.nt
                        || paintViewDelegate.pr != paintViewDelegate.nr
                        || paintViewDelegate.pb != paintViewDelegate.nb)
                        && !isDropped) {

                    // An edge snaps to its target once the gap is smaller than one step. Otherwise
                    // it moves by the step rounded away from zero, so each frame moves it at least
                    // 1 pixel and never past the target: 0 to 50 with step 2.5 goes 3, 6 … 48,
                    // then snaps to 50 after 17 frames.
                    if (Math.abs(paintViewDelegate.nl - paintViewDelegate.pl) < Math.abs(paintViewDelegate.dl)) {
                        paintViewDelegate.pl = paintViewDelegate.nl;
                    } else {
                        if (paintViewDelegate.dl >= 0) {
                            paintViewDelegate.pl = (int) Math.ceil(paintViewDelegate.pl + paintViewDelegate.dl);
                        } else {
                            paintViewDelegate.pl = (int) Math.floor(paintViewDelegate.pl + paintViewDelegate.dl);
                        }
                    }
                    if (Math.abs(paintViewDelegate.nt - paintViewDelegate.pt) < Math.abs(paintViewDelegate.dt)) {
                        paintViewDelegate.pt = paintViewDelegate.nt;
                    } else {
                        if (paintViewDelegate.dt >= 0) {
                            paintViewDelegate.pt = (int) Math.ceil(paintViewDelegate.pt + paintViewDelegate.dt);
                        } else {
                            paintViewDelegate.pt = (int) Math.floor(paintViewDelegate.pt + paintViewDelegate.dt);
                        }
                    }
                    if (Math.abs(paintViewDelegate.nr - paintViewDelegate.pr) < Math.abs(paintViewDelegate.dr)) {
                        paintViewDelegate.pr = paintViewDelegate.nr;
                    } else {
                        if (paintViewDelegate.dr >= 0) {
                            paintViewDelegate.pr = (int) Math.ceil(paintViewDelegate.pr + paintViewDelegate.dr);
                        } else {
                            paintViewDelegate.pr = (int) Math.floor(paintViewDelegate.pr + paintViewDelegate.dr);
                        }
                    }
                    if (Math.abs(paintViewDelegate.nb - paintViewDelegate.pb) < Math.abs(paintViewDelegate.db)) {
                        paintViewDelegate.pb = paintViewDelegate.nb;
                    } else {
                        if (paintViewDelegate.db >= 0) {
                            paintViewDelegate.pb = (int) Math.ceil(paintViewDelegate.pb + paintViewDelegate.db);
                        } else {
                            paintViewDelegate.pb = (int) Math.floor(paintViewDelegate.pb + paintViewDelegate.db);
                        }
                    }
                    // Schedules a redraw at the new edges before sleeping FRAME_INTERVAL ms.
                    paintViewDelegate.postInvalidateView.postInvalidate();
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // One more redraw after the loop, so the final position is drawn whether the move
                // finished or was dropped.
                paintViewDelegate.postInvalidateView.postInvalidate();
            }

        }
    }

    /**
     * If curbmp was one of the recycled presets, onDraw's isRecycled check skips it, and the next
     * setCurbmp decodes or picks up a new preset.
     */
    public void onDettachFromWindow() {
        //释放图片并停止绘制任务
        if (bitmapRect != null && !bitmapRect.isRecycled()) {
            bitmapRect.recycle();
            bitmapRect = null;
        }
        if (bitmapRound != null && !bitmapRound.isRecycled()) {
            bitmapRound.recycle();
            bitmapRound = null;
        }


        if (drawTask != null) {
            drawTask.isDropped = true;
            executor.remove(drawTask);
        }
    }
}
