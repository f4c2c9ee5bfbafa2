package com.dalsaria.palaemon.leanback;

import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for receiving notification when a child of BaseGridView has been laid out.
 */
public interface OnChildLaidOutListener {

    /**
     * Callback indicating a child item is laid out in a grid.
     * @param parent The BaseGridView containing the child view.
     * @param view The view that is laid out.
     * @param position The adapter position of the view.
     * @param id The row id of the view.
     */
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
