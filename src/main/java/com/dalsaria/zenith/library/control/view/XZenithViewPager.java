/*
 * ViewPager whose swiping by touch can be turned off with setNoScroll; while the flag is set, both
 * touch handling and touch interception return false before the pager sees the event.
 */
package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalsaria.palaemon.layout.DBViewPager;

public class XZenithViewPager extends DBViewPager{

    private boolean noScroll = false;

    public XZenithViewPager(Context context) {
        super(context);
    }

    public XZenithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event stops the drag that would page, because the pager never receives
        // the gesture.
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches with the child pages, so their own clicks and scrolls
        // still work while paging is off.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

}
