/*
 * Callback contract for clicks and integer-coded events raised by item views.
 */
package com.dalsaria.interfase;

import android.view.View;

public interface IDalsariaItemViewListener {
    void onItemClick(View v);

    void onItemEvent(int event, View v);
}
