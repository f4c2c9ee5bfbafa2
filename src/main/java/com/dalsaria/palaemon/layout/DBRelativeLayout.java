/*
 * Relative layout that takes part in the focus system through two delegates created in init.
 * BasePalaemonFocusViewGroupSystemDelegate holds the XML attributes, next-focus targets, scale
 * ratio, focus background and listeners. PalaemonFocusMoveDelegate sees each key passing through
 * the pre-IME dispatch and is told when the layout detaches. An optional block-focus mode, from
 * the pal_focus_block attribute or setBlockFocus, makes the layout focusable with its children
 * blocked; requestFocus and focusSearch lift the block, and requestChildFocus restores it.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.delegate.BasePalaemonFocusViewGroupSystemDelegate;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBRelativeLayout extends GonRelativeLayout implements PalaemonFocusViewGroup {

    /**
     * Package-visible; holds the focus targets, ratio, background and listeners.
     */
    BasePalaemonFocusViewGroupSystemDelegate mBasePalaemonFocusViewGroupSystemDelegate;

    private PalaemonFocusMoveDelegate palaemonFocusMoveDelegate;
    //是否拦截焦点
    private boolean isBlockFocus = false;

    /**
     * The move delegate sees the event first, but its result is ignored: the layout always
     * continues with the normal pre-IME dispatch.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        palaemonFocusMoveDelegate.dispatchKeyEvent(event);
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Skips attribute reading, so block mode starts off and the base delegate gets no attributes.
     */
    public DBRelativeLayout(Context context) {
        super(context, null);
        init();
    }

    public DBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    /**
     * Must run before initAttributes, which calls the base delegate, and before any key arrives,
     * since dispatchKeyEventPreIme calls the move delegate directly.
     */
    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new BasePalaemonFocusViewGroupSystemDelegate(this);
        palaemonFocusMoveDelegate = new PalaemonFocusMoveDelegate(this);
    }

    /**
     * Reads pal_focus_block with the current flag as default and applies it through setBlockFocus.
     * The array is recycled even if reading fails, and the base delegate then reads its own
     * attributes from the same set.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            isBlockFocus = typedArray.getBoolean(R.styleable.PalaemonView_pal_focus_block,
                    isBlockFocus);
            setBlockFocus(isBlockFocus);
        } finally {
            typedArray.recycle();
        }
        mBasePalaemonFocusViewGroupSystemDelegate.initAttributes(context, attrs);
    }

    //设置有内部焦点时，自己获取焦点
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Once a child holds focus, the layout becomes focusable and blocks its children again, so
        // the next entry goes through requestFocus.
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    //查找焦点前解除自身及上层容器对子 View 的焦点拦截
    public View focusSearch(View focused, int direction) {
        // The search runs with this layout unblocked. From the found view upward, itself included,
        // each group with blocked descendants is unblocked so the result can take focus. The first
        // search result is returned as is.
        if (isBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            View view = super.focusSearch(focused, direction);
            View temp = view;
            while (temp != null) {
                if (temp instanceof ViewGroup &&
                        ((ViewGroup) temp).getDescendantFocusability() ==
                                ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    ((ViewGroup) temp).setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                }
                if (temp.getParent() != null && temp.getParent() instanceof View) {
                    temp = (View) temp.getParent();
                } else {
                    // Reached at the root, whose parent is not a View.
                    return view;
                }
            }
            return view;
        } else {
            return super.focusSearch(focused, direction);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells the move delegate that the layout has left the window.
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.onDetachedFromWindow();
        }
    }


    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    //拦截焦点时自身不可获焦，交由子 View 获取焦点
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // In block mode the layout gives up its own focusability and lets descendants take focus,
        // leaving the normal request to pick the child.
        if (isBlockFocus) {
            setFocusable(false);
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnPalaemonFocusListener(palaemonFocusListener);
    }

    /**
     * Explicit next-focus targets, by id or view, are stored in the base delegate.
     */
    public void setFocusLeftId(int nextFocusLeftId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(nextFocusLeftId);
    }

    public void setFocusLeftView(View nextFocusLeftView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(nextFocusLeftView);
    }

    public void setFocusRightId(int nextFocusRightId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(nextFocusRightId);
    }

    public void setFocusRightView(View nextFocusRightView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(nextFocusRightView);
    }

    public void setFocusUpId(int nextFocusUpId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(nextFocusUpId);
    }

    public void setFocusUpView(View nextFocusUpView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(nextFocusUpView);
    }

    public void setFocusDownId(int nextFocusDownId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(nextFocusDownId);
    }

    public void setFocusDownView(View nextFocusDownView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(nextFocusDownView);
    }

    /**
     * Global focus-change and focused-view scale listeners go to the move delegate.
     */
    public void setOnGlobalFocusChangedListner(PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener onGlobalFocusChangedListener) {
        palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(onGlobalFocusChangedListener);
    }

    public void setOnFocusedViewScaleListener(PalaemonFocusMoveDelegate.OnFocusedViewScaleListener onFocusedViewScaleListener) {
        palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(onFocusedViewScaleListener);
    }

    /**
     * Turning the mode off only clears the flag; the focusable and blocking settings stay as they
     * were.
     */
    public void setBlockFocus(boolean blockFocus) {
        this.isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setDrawFocusedBgDisable(boolean drawFocusBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(drawFocusBgDisable);
        }
    }

    @Deprecated
    public void setScaleBgDisable(boolean scaleBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setScaleBgDisable(scaleBgDisable);
        }
    }

    /**
     * Ratio and background live in the base delegate, which also answers the getters below.
     */
    public void setOnFocusRatio(float onFocusRatio) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

    @Override
    public float getOnFocusRatio() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }

    /**
     * The key listener is kept by the base delegate.
     */
    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setPalaemonKeyListener(palaemonKeyListener);
    }
}
