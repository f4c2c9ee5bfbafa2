package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * A RecyclerView laid out by a GridLayoutManager: it keeps a selected position, moves it with the
 * D-pad and scrolls the selected child towards its middle. Subclasses set the orientation.
 */
public abstract class BaseGridView extends RecyclerView {

    protected final GridLayoutManager mLayoutManager;

    private long mKeyInterval;
    private long mLastKeyDownTime;

    BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(this);
        setLayoutManager(mLayoutManager);
        // Children take focus before the grid itself.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mLayoutManager.setOnChildViewHolderSelectedListener(listener);
    }

    /**
     * The selected adapter position, or NO_POSITION when the grid is empty.
     */
    public int getSelectedPosition() {
        return mLayoutManager.getSelection();
    }

    /**
     * Selects the position and scrolls it into place at once.
     */
    public void setSelectedPosition(int position) {
        mLayoutManager.setSelection(position, false);
    }

    public void setSelectedPositionSmooth(int position) {
        mLayoutManager.setSelection(position, true);
    }

    public void setHorizontalSpacing(int spacing) {
        mLayoutManager.setHorizontalSpacing(spacing);
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mLayoutManager.setVerticalSpacing(spacing);
        requestLayout();
    }

    /**
     * D-pad presses closer than this many milliseconds to the last accepted one are dropped.
     */
    public void setOnKeyInterval(long onKeyInterval) {
        mKeyInterval = onKeyInterval;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mKeyInterval > 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            long now = System.currentTimeMillis();
            if (now - mLastKeyDownTime < mKeyInterval) {
                return true;
            }
            mLastKeyDownTime = now;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Focus entering the grid goes to the selected child, so the grid remembers where it was.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = mLayoutManager.findViewByPosition(getSelectedPosition());
        if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
