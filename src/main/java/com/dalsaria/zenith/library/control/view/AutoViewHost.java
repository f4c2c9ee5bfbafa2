package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * An overlay that puts itself on a root view for a while and then leaves; it takes the focus
 * while shown and gives it back when it leaves.
 */
public class AutoViewHost extends XZenithRelativeLayout {
    private final ViewGroup root;
    private AutoViewListener listener;
    private final Runnable hide = this::hide;

    public AutoViewHost(Context context, ViewGroup root) {
        super(context);
        this.root = root;
    }

    public void setOnAutoViewListener(AutoViewListener listener) {
        this.listener = listener;
    }

    protected AutoViewListener getListener() {
        return listener;
    }

    /**
     * Shows the overlay; duration 0 or less keeps it until {@link #hide()}.
     */
    protected void showFor(long duration) {
        if (getParent() == null) {
            if (listener != null) {
                listener.saveFocus();
            }
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        removeCallbacks(hide);
        if (duration > 0) {
            postDelayed(hide, duration);
        }
    }

    public void hide() {
        removeCallbacks(hide);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            onHidden();
            if (listener != null) {
                listener.restoreFocus();
            }
        }
    }

    /**
     * Runs after the overlay left its root.
     */
    protected void onHidden() {
    }

    public interface AutoViewListener {
        void saveFocus();

        void restoreFocus();

        /**
         * A step of the game finished; the next part of its timeline may be loaded.
         */
        void onRequestNext();
    }
}
