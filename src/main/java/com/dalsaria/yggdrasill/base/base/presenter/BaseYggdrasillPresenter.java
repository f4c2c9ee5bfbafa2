package com.dalsaria.yggdrasill.base.base.presenter;

import java.lang.ref.WeakReference;

/**
 * Base of the file manager's presenters, bound to the screen they serve.
 */
public class BaseYggdrasillPresenter {
    private WeakReference<Object> viewer;

    public void bind(Object viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    /** Whether the bound screen is still there. */
    public boolean isViewerAlive() {
        return viewer != null && viewer.get() != null;
    }
}
