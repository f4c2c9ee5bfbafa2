/*
 * Vertical list that passes key events on only for some selected items near the end, and turns a
 * steep downward drag from the top of the list into a switch of MainActivity from page 1 to page
 * 0. The drag start point is kept in downX and downY between touch events.
 */
package com.dalsaria.launcher.control.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

public class SecondScreenRecyclerView extends DBVerticalRecyclerView {
    private int downX, downY;

    public SecondScreenRecyclerView(Context context) {
        super(context);
    }

    public SecondScreenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondScreenRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (getAdapter() == null) {
            return false;
        }
        // Keys go to super only when the selection lies in the last five items but before the
        // final partial group of five. For 12 items (remainder 2), position 8 leaves 4, minus 2 is
        // 2, so it is dispatched; position 10 leaves 2, minus 2 is 0, so it is not; position 3
        // leaves 9, over five, so it is not.
        int selectedPosition = getSelectedPosition();
        int itemCount = getAdapter().getItemCount();
        int leftItemCount = getAdapter().getItemCount() % 5;
        int overLeft = itemCount - selectedPosition;
        boolean lastPage = overLeft <= 5;
        if (lastPage) {
            lastPage = (overLeft -= (leftItemCount == 0 ? 5 : leftItemCount)) > 0;
        }

        return lastPage ? super.dispatchKeyEventPreIme(event) : false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - downX);
                int deltaY = Math.abs(y - downY);
                // 判断当前滑动是否超过 滑动阀值
                if (deltaY > deltaX * 4 && y >= downY) {
                    // Reached only when the drag is over four times as vertical as horizontal and
                    // not upward.
                    Activity activity = null;
                    try {
                        // Acts only when the scroll offset is at most 10; the exact class check
                        // excludes subclasses of MainActivity, and any exception just falls
                        // through to normal dispatch.
                        if (computeVerticalScrollOffset() <= 10) {
                            activity = ActivityUtils.findActivity(getContext());
                            if (null != activity && activity.getClass() == MainActivity.class) {
                                MainActivity mainActivity = (MainActivity) activity;
                                if (mainActivity.getCurrentPage() == 1) {
                                    mainActivity.setCurrentPage(0);
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
