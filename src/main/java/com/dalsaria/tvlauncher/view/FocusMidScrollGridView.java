/*
 * Draws a focus-frame bitmap on the selected cell of a GridView and slides it from the previously
 * selected cell to the new one. onKeyDown saves the old cell's bounds and the D-pad direction
 * before the superclass moves the selection. awakenScrollBars then starts mScroller from that old
 * top-left toward the new view's top-left, and onDraw paints the bitmap at the scroller's current
 * position until the animation ends. onLayout scales the bitmap once to the first child's size.
 * Padding, spacing and cursor offsets are given in 1920x1080 design pixels and multiplied by the
 * screen's ratio to that size.
 */
package com.dalsaria.tvlauncher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class FocusMidScrollGridView extends GridView {
    //滚动布局
    private Scroller scroller = new Scroller(getContext());
    //滚动动画
    private Scroller mScroller;
    //聚焦框缩放矩阵
    private Matrix matrix = new Matrix();
    /**
     * 图像对象.
     */
    private Bitmap mBitmap;
    /**
     * 滚动动画时间.
     */
    private int duration = 300;
    /**
     * 聚焦方向.
     */
    private int direction = -1;

    /**
     * 聚焦框和选中对象的x偏移.
     */
    private int cursorXOffset = 0;
    /**
     * 聚焦框和选中对象的y偏移.
     */
    private int cursorYOffset = 0;
    /**
     * 聚焦框图片缩放的x偏移.
     */
    private float scaleXOffset = 1.0f;
    /**
     * 聚焦框图片缩放的y偏移.
     */
    private float scaleYOffset = 1.0f;
    //聚焦框左
    private int selectedLeft;
    //聚焦框上
    private int selectedTop;
    //聚焦框右
    private int selectedRight;
    //聚焦框下
    private int selectedBottom;
    //适应x轴的分辨率
    private float adaptationXRatio = 1.0f;
    //适应y轴的分辨率
    private float adaptationYRatio = 1.0f;
    //图片的宽
    private int bitmapWidth = 0;
    //图片的高
    private int bitmapHeight = 0;
    //是否获得焦点
    private boolean isGainFocus = false;
    //临时的选择的位置
    private int tmpSelection = 0;
    //焦点是否已初始化
    private boolean isFocusInit = false;
    /**
     * True once the current bitmap has been scaled to the cell size, so later layout passes do not
     * scale the already scaled bitmap again. setFocusBitmap clears it when it requests a relayout.
     */
    private boolean hasSetBitmap;

    private Context context;

    /**
     * The screen ratios are read during construction, so any setter called afterwards already sees
     * them.
     */
    public FocusMidScrollGridView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }


    private void init(Context context) {
        // Ratio of the screen width to a 1920 design width. On a 1280x720 screen both ratios are
        // about 0.667, so a design value of 30 becomes 20 pixels.
        adaptationXRatio = context.getResources().getDisplayMetrics().widthPixels * 1.00f / 1920 * 1.0f;
        adaptationYRatio = context.getResources().getDisplayMetrics().heightPixels * 1.00f / 1080 * 1.0f;
        initView(context);
    }

    private void initView(Context context) {
        super.setVerticalFadingEdgeEnabled(false);
        super.setHorizontalFadingEdgeEnabled(false);
        // awakenScrollBars calls mScroller without a null check, so it must be created here during
        // construction.
        mScroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout pass gives resetBitmap another chance to scale a newly set bitmap once
        // children exist.
        resetBitmap();
    }

    /**
     * 添加聚焦框.
     */
    private void resetBitmap() {
        if (!hasSetBitmap && getChildCount() >= 0) {
            // The first child's size is used as the size of every cell.
            View child = getChildAt(0);
            if (mBitmap != null && child != null) {
                bitmapWidth = mBitmap.getWidth();
                bitmapHeight = mBitmap.getHeight();
                if (bitmapWidth == mBitmap.getWidth()) {
                    // Example: a 300x200 child and a 150x100 bitmap give ratios 2.0 and 2.0. With
                    // scaleXOffset 1.2 the x scale is 2.4, so the frame is 360 pixels wide, 20%
                    // wider than the cell.
                    float xRatio = (float) (child.getWidth() * 1.0 / mBitmap.getWidth() * 1.0);
                    float yRatio = (float) (child.getHeight() * 1.0 / mBitmap.getHeight() * 1.0);
                    matrix.setScale(scaleXOffset * xRatio, scaleYOffset * yRatio);
                    // mBitmap is replaced by the result of createBitmap, so scaleXOffset and
                    // scaleYOffset only take effect if they are set before this runs.
                    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                    hasSetBitmap = true;
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.d("FocusMidScrollGridView", "computeScroll");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("FocusMidScrollGridView", "onDraw");
        final View view = getSelectedView();
        // Nothing is drawn unless the grid holds focus, has an adapter and has a selected view, so
        // the frame disappears when focus leaves.
        if (mScroller != null && view != null && getAdapter() != null && isGainFocus) {
            // computeScrollOffset advances the animation to the current time and returns true
            // while it runs. invalidate schedules the next frame, so onDraw keeps moving the frame
            // until the scroll finishes.
            if (mScroller.computeScrollOffset()) {
                invalidate();
            }
            // direction -1 means there has been no D-pad move since focus was lost or
            // resetBitmapLocation ran, so the frame sits directly on the selected view instead of
            // at the animated position.
            if (direction == -1) {
                if (mBitmap != null) {
                    canvas.drawBitmap(mBitmap, view.getLeft() + cursorXOffset, view.getTop() + cursorYOffset, null);
                }
            } else if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, mScroller.getCurrX() + cursorXOffset, mScroller.getCurrY() + cursorYOffset, null);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }

    /**
     * 设置聚焦图片.
     *
     * @param resId           资源id.
     * @param isRefreshLayout 是否重新布局.
     */
    public void setFocusBitmap(int resId, boolean isRefreshLayout) {
        InputStream in = getContext().getResources().openRawResource(resId);
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // The image is decoded at full size (inSampleSize 1) as RGB_565, which uses 16 bits per
        // pixel and has no alpha channel. The stream is closed in finally even if decoding throws,
        // and a failure on close is ignored.
        bmpOptions.inJustDecodeBounds = false;
        bmpOptions.inSampleSize = 1;
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            mBitmap = BitmapFactory.decodeStream(in, null, bmpOptions);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // hasSetBitmap is cleared and a relayout requested only when a parent exists; onLayout
        // then scales the new bitmap. Without a parent the flag is left as it was.
        if (isRefreshLayout) {
            if (getParent() != null) {
                getParent().requestLayout();
                hasSetBitmap=false;
            }
        }
    }

    /**
     * 设置聚焦图片.
     *
     * @param bitmap          资源类.
     * @param isRefreshLayout 是否重新布局.
     */
    public void setFocusBitmap(Bitmap bitmap, boolean isRefreshLayout) {
        // The caller's bitmap is stored as given and is later replaced by the scaled result from
        // resetBitmap.
        this.mBitmap = bitmap;
        if (isRefreshLayout) {
            if (getParent() != null) {
                hasSetBitmap=false;
                getParent().requestLayout();
            }
        }
    }

    private FocusControl focusControl;

    /**
     * Callback that lets the host block RIGHT on the last column and choose where UP goes from the
     * top row.
     */
    public interface FocusControl {
        public boolean isLastColumuRightForbidden();

        public int setUpOutFocusId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        final View view = getSelectedView();
        final int position = getSelectedItemPosition();
        if (view == null) {
            result = super.onKeyDown(keyCode, event);
        } else {
            // The old cell's bounds are saved before super.onKeyDown moves the selection, because
            // awakenScrollBars uses selectedLeft and selectedTop as the animation start.
            selectedLeft = view.getLeft();
            selectedTop = view.getTop();
            selectedRight = view.getRight();
            selectedBottom = view.getBottom();
            // direction keeps the last D-pad press, so any other key sees the previous direction.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        direction = View.FOCUS_UP;
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        direction = View.FOCUS_DOWN;
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        direction = View.FOCUS_LEFT;
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        direction = View.FOCUS_RIGHT;
                        break;
                }
            }
            if (focusControl != null) {
                // Rightmost-column test: with 4 columns, position 7 gives 7 % 4 = 3 = 4 - 1. The
                // last item also counts even when its row is short, for example position 9 of 10
                // items. Returning true consumes the key, so the selection stays put.
                if (((position % getNumColumns() == getNumColumns() - 1) || (position == getCount() - 1)) && direction == View.FOCUS_RIGHT && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (focusControl.isLastColumuRightForbidden()) {
                        if ((event.getKeyCode() != KeyEvent.KEYCODE_ENTER) && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                    }
                }
                if ((position % getNumColumns() == 0) && direction == View.FOCUS_LEFT) {
                    if ((event.getKeyCode() != KeyEvent.KEYCODE_ENTER) && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    }
                }

                // Top row means positions 0 to numColumns - 1. The next-focus-up id is set from
                // the callback before the superclass handles UP, so focus leaves the grid to that
                // view.
                if (position < getNumColumns()) {
                    if (direction == View.FOCUS_UP) {
                        if ((event.getKeyCode() != KeyEvent.KEYCODE_ENTER) && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                            setNextFocusUpId(focusControl.setUpOutFocusId());
                        }
                    }
                }
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected boolean awakenScrollBars() {
        boolean result = false;
        Log.d("FocusMidScrollGridView", "awakenScrollBars");
        final View view = getSelectedView();
        if (view == null) {
            result = super.awakenScrollBars();
        } else {
            // The animation runs from the saved old top-left by the distance to the new top-left.
            // For example, old left 100 and new left 400 give dx 300 over 300 ms. Before any key
            // press, selectedLeft and selectedTop are 0.
            mScroller.startScroll(selectedLeft, selectedTop, view.getLeft() - selectedLeft, view.getTop() - selectedTop, duration);
            result = super.awakenScrollBars();
        }
        return result;
    }

    /**
     * 设置边距.
     */
    @Override
    public void setPadding(int l, int t, int r, int b) {
        // Each side is scaled and truncated to int, so 45 at a 0.667 ratio gives 30.
        super.setPadding(((int) (adaptationXRatio * l)), (int) (adaptationYRatio * t), ((int) (adaptationXRatio * r)), ((int) (adaptationYRatio * b)));
    }

    /**
     * 设置边距.
     */
    public void setPadding(int length) {
        // One value is used for all four sides: left and right use the x ratio, and top and bottom
        // use the y ratio.
        super.setPadding(((int) (adaptationXRatio * length)), (int) (adaptationYRatio * length), ((int) (adaptationXRatio * length)), (int) (adaptationYRatio * length));
    }


    /**
     * 获得x轴缩放系数.
     */
    public float getScaleXOffset() {
        return scaleXOffset;
    }

    /**
     * 设置x轴缩放系数.
     *
     * @param scaleXOffset x轴缩放系数.
     */
    public void setScaleXOffset(float scaleXOffset) {
        // This is read only when resetBitmap next scales the bitmap.
        this.scaleXOffset = scaleXOffset;
    }

    /**
     * 获得y轴缩放系数.
     */
    public float getScaleYOffset() {
        return scaleYOffset;
    }

    /**
     * 设置y轴缩放系数.
     *
     * @param scaleYOffset y轴缩放系数.
     */
    public void setScaleYOffset(float scaleYOffset) {
        this.scaleYOffset = scaleYOffset;
    }

    /**
     * 获得x轴飘逸.
     */
    public int getCursorXOffset() {
        return cursorXOffset;
    }

    /**
     * 设置x轴飘逸.
     *
     * @param cursorXOffset 离选中控件的x轴飘逸量.
     */
    public void setCursorXOffset(int cursorXOffset) {
        // The value is stored already scaled, so the getter returns screen pixels. For example, 10
        // on a 1280-wide screen is stored as 6 after truncating 6.67.
        this.cursorXOffset = (int) (adaptationXRatio * cursorXOffset);
    }

    /**
     * 获得y轴飘逸.
     */
    public int getCursorYOffset() {
        return cursorYOffset;
    }

    /**
     * 设置y轴飘逸.
     *
     * @param cursorYOffset 离选中控件的y轴飘逸量.
     */
    public void setCursorYOffset(int cursorYOffset) {
        this.cursorYOffset = (int) (adaptationYRatio * cursorYOffset);
    }

    /**
     * 设置聚焦对象xy轴之间的间隔.
     *
     * @param horizontalSpacing x间隔.
     */
    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(((int) (adaptationXRatio * horizontalSpacing)));
    }

    /**
     * 设置聚焦对象xy轴之间的间隔.
     *
     * @param verticalSpacing y间隔.
     */
    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        super.setVerticalSpacing(((int) (adaptationYRatio * verticalSpacing)));
    }

    /**
     * 重置聚焦框.
     */
    public void resetBitmapLocation() {
        // With direction -1, onDraw puts the frame straight on the selected view. The current
        // position is saved so it is restored when focus is next gained.
        direction = -1;
        tmpSelection = getSelectedItemPosition();
        requestLayout();
    }

    /**
     * 聚焦变化回调.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // isGainFocus controls all frame drawing in onDraw.
        this.isGainFocus = gainFocus;
        if (getChildCount() > 0) {
            if (!gainFocus) {
                // On focus loss the position is saved and direction is cleared, so when focus
                // returns the frame snaps to the view instead of sliding from an old point.
                this.direction = -1;
                tmpSelection = getSelectedItemPosition();
            } else {
                if (getSelectedView() != null) {
                    // The saved position is restored only if a selected view exists.
                    FocusMidScrollGridView.this.setSelection(tmpSelection);
                }
                // A pending setFocusInit(true) runs after the restore and wins: it selects item 0
                // once and then clears the flag.
                if (isFocusInit) {
                    isFocusInit = false;
                    FocusMidScrollGridView.this.setSelection(0);
                }
            }
        }
    }

    /**
     * 设置焦点控制回调.
     *
     * @param focusControl
     */
    public void setFocusControl(FocusControl focusControl) {
        this.focusControl = focusControl;
    }

    public void setGainFocus(boolean isGainFocus) {
        // Lets the host turn frame drawing on or off without a focus change.
        this.isGainFocus = isGainFocus;
    }

    public void setFocusInit(boolean focusInit) {
        isFocusInit = focusInit;
    }


}
