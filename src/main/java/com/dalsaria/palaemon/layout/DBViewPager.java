package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * A ViewPager that can block the focus of its pages, as DBRelativeLayout, and ignore the keys
 * that would turn its pages.
 */
public class DBViewPager extends ViewPager {

    private boolean isBlockFocus;
    private boolean disableKeyEvent;

    public DBViewPager(Context context) {
        super(context);
    }

    public DBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only true applies the flags: the pager takes the focus and keeps it from its pages.
     */
    public void setBlockFocus(boolean blockFocus) {
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * True stops the D-pad and tab keys from turning pages; focus moves still work.
     */
    public void setDisableKeyEvent(boolean disableKeyEvent) {
        this.disableKeyEvent = disableKeyEvent;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return !disableKeyEvent && super.executeKeyEvent(event);
    }
}
