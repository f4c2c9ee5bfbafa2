package com.dalsaria.launcher.impl.callback;

import android.content.Context;
import android.view.View;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.tvlauncher.R;

/**
 * The "could not load" state of a list screen; clicking it loads again.
 */
public class ErrorState extends Callback {
    private final boolean dimmed;

    /**
     * @param dimmed whether the state covers the screen with a dark background
     */
    public ErrorState(boolean dimmed) {
        this.dimmed = dimmed;
    }

    @Override
    protected int onCreateView() {
        return R.layout.layout_state_error;
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        view.setBackgroundColor(dimmed ? 0xcc000000 : 0);
    }
}
