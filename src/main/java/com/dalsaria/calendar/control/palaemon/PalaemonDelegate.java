/*
 * Draws a moving focus highlight over an XRelativeLayout by adding a full-size
 * DalsariaPalaemonFocusPaintView to the root and listening for the root's global focus events. On
 * each focus change it swaps in the new view's background resource and moves the highlight to the
 * reported rect. The first placement, or the first one after showFocusedPaintView arms
 * firstShowDalsariaFocusPaintView, is handled differently from later moves. Point-at-view requests
 * are debounced by 50 ms through one shared Runnable, which onDetach cancels.
 */
package com.dalsaria.calendar.control.palaemon;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonScaleView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;

public class PalaemonDelegate {
    public static final String TAG = PalaemonDelegate.class.getSimpleName();
    private final DalsariaPalaemonFocusPaintView mDalsariaFocusPaintView;
    /**
     * Read only when the highlight is first placed; when false, the paint view stays INVISIBLE
     * even though it is moved.
     */
    public boolean isShowFocus = false;
    /**
     * Holds the one pending delayed point request, so a newer request can cancel the older one and
     * onDetach can cancel the last.
     */
    private Runnable pointFocusedViewRunnable;
    private boolean firstShowDalsariaFocusPaintView;
    private final XRelativeLayout rootView;

    public PalaemonDelegate(@NonNull XRelativeLayout rootView) {
        this.rootView = rootView;
        mDalsariaFocusPaintView = new DalsariaPalaemonFocusPaintView(rootView.getContext());
        mDalsariaFocusPaintView.setCurbmp(PalaemonHelper.FOCUSED_RECT.get());
        // Appended with MATCH_PARENT in both directions so it covers the whole root on top of the
        // children added before it, and kept hidden until the first focus change.
        rootView.addView(mDalsariaFocusPaintView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDalsariaFocusPaintView.setVisibility(View.INVISIBLE);
        rootView.setOnGlobalFocusChangedListner(new PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus, FocusedBgResource focusedBgResource, Rect newFocusTo) {
                Log.d(TAG, "newFocusTo:" + newFocusTo);
                mDalsariaFocusPaintView.setCurbmp(focusedBgResource);
                // With no previous focus, or after showFocusedPaintView set the flag, the
                // two-argument moveFocus gets the target rect twice; the flag is then cleared, so
                // later changes use the one-argument form.
                if (oldFocus == null || firstShowDalsariaFocusPaintView) {
                    mDalsariaFocusPaintView.moveFocus(newFocusTo, newFocusTo);
                    mDalsariaFocusPaintView.setVisibility(isShowFocus ? View.VISIBLE : View.INVISIBLE);
                    firstShowDalsariaFocusPaintView = false;
                } else {
                    mDalsariaFocusPaintView.moveFocus(newFocusTo);
                }
            }

            @Override
            public void onRecyclerViewStopScroll(View child, Rect newFocusTo) {
                if (child != null) {
                    mDalsariaFocusPaintView.moveFocus(null, newFocusTo, View.INVISIBLE);
                }
            }

            @Override
            public void onGetFocusedViewPoint(View focusedView) {
                mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
                pointFocusedViewRunnable = new Runnable() {
                    @Override
                    public void run() {
                        View focus = PalaemonDelegate.this.rootView.findFocus();
                        if (focus instanceof PalaemonScaleView && focus == focusedView) {
                            mDalsariaFocusPaintView.setCurbmp(((PalaemonScaleView) focus).getOnFocusBgRes());
                            showFocusedPaintView(focus);
                        }
                    }
                };
                // For example, two requests 20 ms apart leave only the second Runnable queued; 50
                // ms after it, the highlight is shown only if focus still rests on that same
                // PalaemonScaleView.
                mDalsariaFocusPaintView.postDelayed(pointFocusedViewRunnable, 50);
            }
        });
    }

    public void showFocusedPaintView(@Nullable View focusView) {
        if (mDalsariaFocusPaintView != null) {
            firstShowDalsariaFocusPaintView = true;
            // Uses the root's current focus and sets the flag, so the next focus change re-places
            // the highlight and applies isShowFocus again.
            mDalsariaFocusPaintView.showFocusedViewMove(PalaemonDelegate.this.rootView.findFocus());
        }
    }

    public DalsariaPalaemonFocusPaintView getDalsariaFocusPaintView() {
        return mDalsariaFocusPaintView;
    }

    public void onDetach() {
        mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
    }

}
