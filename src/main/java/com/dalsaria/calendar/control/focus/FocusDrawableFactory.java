package com.dalsaria.calendar.control.focus;

import com.dalsaria.calendar.control.palaemon.PalaemonHelper;
import com.dalsaria.palaemon.entity.FocusedBgResource;

public class FocusDrawableFactory {

    /** A new copy of the rectangular focus frame. */
    public static FocusedBgResource getCursorConfig() {
        return PalaemonHelper.copyRect();
    }
}
