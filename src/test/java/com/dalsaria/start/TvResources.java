package com.dalsaria.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's configuration is a TV's: no touch mode to begin with (config_defaultInTouchMode off), so a view focused
 * before its window shows (a screen's onCreate) takes the focus. Robolectric's framework resources are a phone's, where
 * such a request is refused and the window later hands the focus to its first focusable view.
 */
@Implements(Resources.class)
public class TvResources extends ShadowResources {

    @RealObject
    private Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        if (id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")) {
            return false;
        }
        return reflector(Framework.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface Framework {
        @Direct
        boolean getBoolean(int id);
    }
}
