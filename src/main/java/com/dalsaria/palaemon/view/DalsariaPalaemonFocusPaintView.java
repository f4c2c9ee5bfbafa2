package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.delegate.PalaemonFocusMoveHelpDelegate;
import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonScaleView;

/**
 * Paints the focus frame over a layout, from a FocusedBgResource, and glides it from one
 * rectangle to the next. Rectangles are in this view's coordinates.
 */
public class DalsariaPalaemonFocusPaintView extends View implements DalsariaPalaemonFocusPaint {

    private final PalaemonFocusPaintViewDelegate mPaintViewDelegate;
    private final PalaemonFocusMoveHelpDelegate mHelpDelegate = new PalaemonFocusMoveHelpDelegate();
    private boolean isDraw = true;

    public DalsariaPalaemonFocusPaintView(Context context) {
        this(context, null);
    }

    public DalsariaPalaemonFocusPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintViewDelegate = new PalaemonFocusPaintViewDelegate(this);
        setFocusable(false);
    }

    @Override
    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public void setCurbmp(FocusedBgResource focusedBgResource) {
        mPaintViewDelegate.setCurbmpInvalidate(focusedBgResource);
    }

    /**
     * Glides the frame from where it is to the rectangle.
     */
    public void moveFocus(Rect to) {
        mPaintViewDelegate.moveFocus(null, to);
    }

    /**
     * Glides the frame from one rectangle to the other; from null starts where it is.
     */
    public void moveFocus(Rect from, Rect to) {
        mPaintViewDelegate.moveFocus(from, to);
    }

    public void moveFocus(Rect from, Rect to, int visibility) {
        setVisibility(visibility);
        mPaintViewDelegate.moveFocus(from, to);
    }

    /**
     * Shows the frame on the view at once, grown by the view's focus ratio.
     */
    public void showFocusedViewMove(View focusedView) {
        if (focusedView == null) {
            return;
        }
        Rect rect = mHelpDelegate.getGlobalRect(focusedView);
        int[] location = new int[2];
        getLocationInWindow(location);
        rect.offset(-location[0], -location[1]);
        if (focusedView instanceof PalaemonScaleView) {
            float ratio = ((PalaemonScaleView) focusedView).getOnFocusRatio();
            if (ratio > 0 && ratio != 1f) {
                mHelpDelegate.scaleRect(focusedView, rect, ratio);
            }
        }
        setVisibility(VISIBLE);
        mPaintViewDelegate.moveFocus(rect, rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaintViewDelegate.onDraw(canvas, isDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPaintViewDelegate.onDettachFromWindow();
    }
}
