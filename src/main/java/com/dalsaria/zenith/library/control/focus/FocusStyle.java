package com.dalsaria.zenith.library.control.focus;

import com.dalsaria.palaemon.entity.FocusedBgResource;

/**
 * The focus looks of the quiz game's controls.
 */
public enum FocusStyle {
    /**
     * A list row: the focus frame moves to it with an animation.
     */
    LIST_ITEM;

    public FocusedBgResource get() {
        FocusedBgResource resource = new FocusedBgResource();
        resource.setDrawWithAnimation(true);
        return resource;
    }
}
