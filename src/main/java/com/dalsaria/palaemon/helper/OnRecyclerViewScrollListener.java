/*
 * Callback asked to smooth-scroll the given BaseGridView by dx and dy.
 */
package com.dalsaria.palaemon.helper;

import com.dalsaria.palaemon.leanback.BaseGridView;

public interface OnRecyclerViewScrollListener {
    void onRequestSmoothScroll(BaseGridView baseGridView, int dx, int dy);
}
