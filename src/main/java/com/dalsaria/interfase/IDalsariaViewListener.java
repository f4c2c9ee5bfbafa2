/*
 * Callbacks for a view's clicks, its back action and integer-coded events.
 */
package com.dalsaria.interfase;

import android.view.View;

public interface IDalsariaViewListener {
    void onViewClick(View v);
    void back(View v);
    void onViewEvent(int event, View v);
}
