/*
 * SeekBar subclass whose three constructors only forward their arguments to DBSeekBar, adding no
 * state and no behaviour.
 */
package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBSeekBar;

public class XZenithSeekBar extends DBSeekBar {
    public XZenithSeekBar(Context context) {
        super(context);
    }

    public XZenithSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XZenithSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
