package com.dalsaria.launcher.impl.callback;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.tvlauncher.R;

/**
 * The empty state of a list screen.
 */
public class EmptyState extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_state_empty;
    }
}
