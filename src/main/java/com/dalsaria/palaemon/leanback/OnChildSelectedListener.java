package com.dalsaria.palaemon.leanback;

import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for receiving notification when the selected child of BaseGridView has been changed.
 */
@Deprecated
public interface OnChildSelectedListener {
    /**
     * Callback indicating a child at {@link BaseGridView} has been
     * selected.
     *
     * @param parent The BaseGridView where the selection happened.
     * @param view The row's container view.
     * @param position The selected position.
     * @param id The row id of the selected view.
     */
    void onChildSelected(ViewGroup parent, View view, int position, long id);

}
