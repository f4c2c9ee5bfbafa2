package com.dalsaria.launcher.widget.shimmer;

import android.view.View;

/**
 * Plays a focused view's gleam.
 */
public interface ShimmerAnimator {
    void prepare();

    /**
     * @param view     the focused view
     * @param listener its focus listener, told nothing by the gleam
     */
    void startShimmer(View view, View.OnFocusChangeListener listener);

    void stopShimmer();
}
