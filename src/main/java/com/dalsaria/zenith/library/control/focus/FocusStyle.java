package com.dalsaria.zenith.library.control.focus;

import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;

/**
 * The focus looks of the quiz game's controls.
 */
public enum FocusStyle {
    /**
     * A list row: it shows focus with its own background, so no focus frame is painted.
     */
    LIST_ITEM;

    public FocusedBgResource get() {
        return new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.zero, 0, 0, 0, 0, 0, 0, 0, 0);
    }
}
