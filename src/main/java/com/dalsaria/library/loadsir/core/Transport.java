package com.dalsaria.library.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Work on a state's view, e.g. to change it before it shows.
 */
public interface Transport {
    void order(Context context, View view);
}
