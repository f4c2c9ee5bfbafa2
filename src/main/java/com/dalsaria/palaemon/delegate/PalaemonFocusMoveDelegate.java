package com.dalsaria.palaemon.delegate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.AnimationUtils;
import com.dalsaria.palaemon.helper.OnRecyclerViewScrollStateListener;
import com.dalsaria.palaemon.interfaces.PalaemonScaleView;

/**
 * Follows the focus inside a root layout while it is attached: scales the newly focused view up
 * by its focus ratio and the old one back, and reports where the focus frame goes, relative to
 * the root, with the focused view's background. When a RecyclerView holding the focus stops
 * scrolling it reports the focused view's new place.
 */
public class PalaemonFocusMoveDelegate {

    public interface OnGlobalFocusChangedListener {
        /**
         * @param oldFocus the view that lost the focus, or null when it was outside the root
         */
        void onGlobalFocusChanged(View oldFocus, View newFocus, FocusedBgResource focusedBgResource, Rect newFocusTo);

        void onRecyclerViewStopScroll(View child, Rect newFocusTo);

        /**
         * Asks for the frame to be put back on the focused view, after a key or a scroll.
         */
        void onGetFocusedViewPoint(View focusedView);
    }

    /**
     * Replaces the default scale animation of the focused view.
     */
    public interface OnFocusedViewScaleListener {
        void onFocusedViewScale(View view, float fromRatio, float toRatio);
    }

    private final ViewGroup mRoot;
    private final PalaemonFocusMoveHelpDelegate mHelpDelegate = new PalaemonFocusMoveHelpDelegate();
    private OnGlobalFocusChangedListener mOnGlobalFocusChangedListener;
    private OnFocusedViewScaleListener mOnFocusedViewScaleListener;
    private boolean mDrawFocusedBgDisable;
    private boolean mScaleBgDisable;

    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            onFocusChanged(oldFocus, newFocus);
        }
    };

    private final OnRecyclerViewScrollStateListener mScrollStateListener = new OnRecyclerViewScrollStateListener() {
        @Override
        public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int state) {
            View focused = mRoot.findFocus();
            if (state != RecyclerView.SCROLL_STATE_IDLE || mOnGlobalFocusChangedListener == null || mDrawFocusedBgDisable
                    || focused == null || !isInside(recyclerView, focused)) {
                return;
            }
            mOnGlobalFocusChangedListener.onRecyclerViewStopScroll(focused, focusRect(focused));
            mOnGlobalFocusChangedListener.onGetFocusedViewPoint(focused);
        }
    };

    public PalaemonFocusMoveDelegate(ViewGroup root) {
        mRoot = root;
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Sees each key before the layout: a key press asks for the frame on the focused view.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = mRoot.findFocus();
        if (event.getAction() == KeyEvent.ACTION_DOWN && focused != null && mOnGlobalFocusChangedListener != null
                && !mDrawFocusedBgDisable) {
            mOnGlobalFocusChangedListener.onGetFocusedViewPoint(focused);
        }
        return false;
    }

    public void onDetachedFromWindow() {
        mRoot.getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusChangeListener);
    }

    public void setOnGlobalFocusChangedListener(OnGlobalFocusChangedListener onGlobalFocusChangedListener) {
        mOnGlobalFocusChangedListener = onGlobalFocusChangedListener;
    }

    public void setOnFocusedViewScaleListener(OnFocusedViewScaleListener onFocusedViewScaleListener) {
        mOnFocusedViewScaleListener = onFocusedViewScaleListener;
    }

    /**
     * True stops reporting frame moves, so no focus background is drawn.
     */
    public void setDrawFocusedBgDisable(boolean drawFocusedBgDisable) {
        mDrawFocusedBgDisable = drawFocusedBgDisable;
    }

    /**
     * True stops scaling the focused views.
     */
    public void setScaleBgDisable(boolean scaleBgDisable) {
        mScaleBgDisable = scaleBgDisable;
    }

    private void onFocusChanged(View oldFocus, View newFocus) {
        boolean lost = oldFocus != null && isInside(mRoot, oldFocus);
        boolean gained = newFocus != null && isInside(mRoot, newFocus);
        if (lost) {
            scale(oldFocus, ratioOf(oldFocus), 1f);
        }
        if (!gained) {
            return;
        }
        scale(newFocus, 1f, ratioOf(newFocus));
        for (ViewParent parent = newFocus.getParent(); parent != mRoot && parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                ((RecyclerView) parent).removeOnScrollListener(mScrollStateListener);
                ((RecyclerView) parent).addOnScrollListener(mScrollStateListener);
            }
        }
        if (mOnGlobalFocusChangedListener != null && !mDrawFocusedBgDisable) {
            FocusedBgResource background = newFocus instanceof PalaemonScaleView ? ((PalaemonScaleView) newFocus).getOnFocusBgRes() : null;
            mOnGlobalFocusChangedListener.onGlobalFocusChanged(lost ? oldFocus : null, newFocus, background, focusRect(newFocus));
        }
    }

    private void scale(View view, float from, float to) {
        if (mScaleBgDisable || from == to) {
            return;
        }
        if (mOnFocusedViewScaleListener != null) {
            mOnFocusedViewScaleListener.onFocusedViewScale(view, from, to);
        } else {
            AnimationUtils.scale(view, from, to);
        }
    }

    /**
     * The view's rectangle relative to the root, grown by its focus ratio.
     */
    private Rect focusRect(View view) {
        Rect rect = mHelpDelegate.getGlobalRect(view);
        int[] rootLocation = new int[2];
        mRoot.getLocationInWindow(rootLocation);
        rect.offset(-rootLocation[0], -rootLocation[1]);
        float ratio = ratioOf(view);
        return ratio == 1f || mScaleBgDisable ? rect : mHelpDelegate.scaleRect(view, rect, ratio);
    }

    private static float ratioOf(View view) {
        float ratio = view instanceof PalaemonScaleView ? ((PalaemonScaleView) view).getOnFocusRatio() : 1f;
        return ratio > 0 ? ratio : 1f;
    }

    private static boolean isInside(View ancestor, View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return view == ancestor;
    }
}
