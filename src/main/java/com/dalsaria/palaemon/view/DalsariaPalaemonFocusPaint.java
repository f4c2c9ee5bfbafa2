package com.dalsaria.palaemon.view;

import android.content.Context;

/**
 * A view that paints the focus frame.
 */
public interface DalsariaPalaemonFocusPaint {
    Context getContext();

    void postInvalidate();

    void setVisibility(int visibility);

    /**
     * False stops this view from painting the frame.
     */
    void setDraw(boolean draw);
}
