/*
 * Gives a dialog root the same focus-highlight wiring as the full-screen delegate: a full-size
 * paint view over an XRelativeLayout follows global focus changes, takes each view's background
 * resource, and handles debounced point requests. It has no visibility flag, so the first
 * placement always makes the highlight VISIBLE, and it offers no getter for the paint view.
 */
package com.dalsaria.calendar.control.palaemon;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonScaleView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;

public class PalaemonDelegateForDialog {
    public static final String TAG = PalaemonDelegateForDialog.class.getSimpleName();
    private final DalsariaPalaemonFocusPaintView mDalsariaFocusPaintView;
    /**
     * Single slot for the pending 50 ms point request; it is replaced on each request and
     * cancelled by onDetach.
     */
    private Runnable pointFocusedViewRunnable;
    private boolean firstShowDalsariaFocusPaintView;
    private final XRelativeLayout rootView;

    public PalaemonDelegateForDialog(@NonNull XRelativeLayout rootView) {
        this.rootView = rootView;
        mDalsariaFocusPaintView = new DalsariaPalaemonFocusPaintView(rootView.getContext());
        mDalsariaFocusPaintView.setCurbmp(PalaemonHelper.FOCUSED_RECT.get());
        rootView.addView(mDalsariaFocusPaintView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Kept hidden until the first focus change places it, so it is not drawn before it has a
        // target.
        mDalsariaFocusPaintView.setVisibility(View.INVISIBLE);
        rootView.setOnGlobalFocusChangedListner(new PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus, FocusedBgResource focusedBgResource, Rect newFocusTo) {
                mDalsariaFocusPaintView.setCurbmp(focusedBgResource);
                // On the first focus, or after showFocusedPaintView re-arms the flag, the target
                // rect is passed twice and the view is forced VISIBLE; after that only the
                // one-argument move is used until the flag is set again.
                if (oldFocus == null || firstShowDalsariaFocusPaintView) {
                    mDalsariaFocusPaintView.moveFocus(newFocusTo, newFocusTo);
                    mDalsariaFocusPaintView.setVisibility(View.VISIBLE);
                    firstShowDalsariaFocusPaintView = false;
                } else {
                    mDalsariaFocusPaintView.moveFocus(newFocusTo);
                }
            }

            @Override
            public void onRecyclerViewStopScroll(View child, Rect newFocusTo) {

                // Only a non-null child moves the highlight, and that call passes a null first
                // argument and INVISIBLE as the third.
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
                        View focus = PalaemonDelegateForDialog.this.rootView.findFocus();
                        // The check runs 50 ms later, so the highlight is shown only if focus has
                        // stayed on the requested view and that view can supply its own background
                        // resource.
                        if (focus instanceof PalaemonScaleView && focus == focusedView) {
                            mDalsariaFocusPaintView.setCurbmp(((PalaemonScaleView) focus).getOnFocusBgRes());
                            showFocusedPaintView(focus);
                        }
                    }
                };
                mDalsariaFocusPaintView.postDelayed(pointFocusedViewRunnable, 50);
            }
        });
    }


    public void showFocusedPaintView(@Nullable View focusView) {
        if (mDalsariaFocusPaintView != null) {
            firstShowDalsariaFocusPaintView = true;
            mDalsariaFocusPaintView.showFocusedViewMove(PalaemonDelegateForDialog.this.rootView.findFocus());
        }
    }


    /**
     * Call this when the dialog's root is torn down, so a queued point request does not run
     * against it afterwards.
     */
    public void onDetach() {
        mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
    }

}
