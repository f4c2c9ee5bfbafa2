package com.dalsaria.launcher.widget.shimmer;

import android.view.View;

/**
 * The gleam of a ShimmerLayout, played while its view has the focus.
 */
public class ShimmerLayoutAnimator implements ShimmerAnimator {
    private final ShimmerLayout layout;

    public ShimmerLayoutAnimator(ShimmerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void prepare() {
        layout.setRepeatCount(0);
    }

    @Override
    public void startShimmer(View view, View.OnFocusChangeListener listener) {
        layout.startShimmerAnimation();
    }

    @Override
    public void stopShimmer() {
        layout.stopShimmerAnimation();
    }
}
