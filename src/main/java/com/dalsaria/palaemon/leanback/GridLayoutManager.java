package com.dalsaria.palaemon.leanback;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays out the items of a BaseGridView in lines along the scroll direction (the primary axis),
 * numRows items to a line, side by side on the secondary axis. Only the lines on screen are
 * attached, plus one line past each edge so that the D-pad always finds the next item.
 * It keeps the selected position: the D-pad moves it, and the selected child is scrolled
 * towards the middle of the grid, as far as the content allows.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final BaseGridView mBaseGridView;
    private int mOrientation = RecyclerView.HORIZONTAL;
    private int mNumRows = 1;
    /**
     * Size of a row on the secondary axis; 0 shares the grid's size among the rows, or, when the
     * grid wraps its content, makes rows as big as the biggest child.
     */
    private int mRowSizeRequested;
    private int mRowSize;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    private int mFocusPosition = RecyclerView.NO_POSITION;
    /**
     * The selection changed while its child was not laid out: the next layout lays the grid out
     * around it and scrolls it into place.
     */
    private boolean mPendingAlign;
    private boolean mPendingDispatch;
    private OnChildViewHolderSelectedListener mChildViewHolderSelectedListener;

    /**
     * The first and last line that have attached children.
     */
    private int mFirstLine = -1;
    private int mLastLine = -1;
    private final Rect mDecorInsets = new Rect();

    public GridLayoutManager(BaseGridView baseGridView) {
        mBaseGridView = baseGridView;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    /**
     * The number of items side by side: rows of a horizontal grid, columns of a vertical one.
     */
    public void setNumRows(int numRows) {
        mNumRows = Math.max(1, numRows);
        requestLayout();
    }

    public void setRowHeight(int height) {
        mRowSizeRequested = height;
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListener = listener;
    }

    public int getSelection() {
        return mFocusPosition;
    }

    /**
     * Records the selected position without scrolling or telling the listener.
     */
    public void setmFocusPosition(int position) {
        mFocusPosition = position;
    }

    public void setSelection(int position, boolean smooth) {
        boolean changed = position != mFocusPosition;
        mFocusPosition = position;
        View view = findViewByPosition(position);
        if (view == null || mBaseGridView.isLayoutRequested()) {
            mPendingAlign = true;
            mPendingDispatch |= changed;
            requestLayout();
            return;
        }
        if (changed) {
            dispatchChildSelected();
        }
        scrollToView(view, smooth);
        if (mBaseGridView.hasFocus() && !view.hasFocus()) {
            view.requestFocus();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mFirstLine = mLastLine = -1;
            mFocusPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (mFocusPosition == RecyclerView.NO_POSITION || mFocusPosition >= count) {
            mFocusPosition = mFocusPosition == RecyclerView.NO_POSITION ? 0 : count - 1;
            mPendingDispatch = true;
        }
        mRowSize = computeRowSize();
        // The first attached child keeps its place, so data added before it does not move the
        // screen; with nothing attached, or a selection to bring in, the grid starts at its line.
        int anchorLine;
        int anchorEdge;
        if (getChildCount() == 0 || mPendingAlign) {
            anchorLine = lineOf(mPendingAlign ? mFocusPosition : 0);
            anchorEdge = startLimit();
        } else {
            View first = getChildAt(0);
            anchorLine = Math.min(lineOf(getPosition(first)), lineCount() - 1);
            anchorEdge = start(first);
        }
        detachAndScrapAttachedViews(recycler);
        mFirstLine = mLastLine = anchorLine;
        layoutLine(recycler, anchorLine, anchorEdge, true);
        fill(recycler);
        // No gap before the first line, and none after the last while there is more before.
        if (mFirstLine == 0 && lineStart(0) > startLimit()) {
            offsetPrimary(startLimit() - lineStart(0));
            fill(recycler);
        }
        if (mLastLine == lineCount() - 1 && lineEnd(mLastLine) < endLimit()) {
            scrollBy(lineEnd(mLastLine) - endLimit(), recycler);
        }
        if (mPendingAlign) {
            mPendingAlign = false;
            View view = findViewByPosition(mFocusPosition);
            if (view != null) {
                scrollBy(alignDelta(view), recycler);
                if (mBaseGridView.hasFocus() && !view.hasFocus()) {
                    view.requestFocus();
                }
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        if (mPendingDispatch) {
            mPendingDispatch = false;
            dispatchChildSelected();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == RecyclerView.HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == RecyclerView.VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == RecyclerView.VERTICAL ? computeScrollOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == RecyclerView.HORIZONTAL ? computeScrollOffset() : 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int direction = targetPosition < getPosition(getChildAt(0)) ? -1 : 1;
        return mOrientation == RecyclerView.VERTICAL ? new PointF(0, direction) : new PointF(direction, 0);
    }

    /**
     * The selection follows the focused child, which is then scrolled into place.
     */
    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        int position = getPosition(child);
        if (position != mFocusPosition) {
            mFocusPosition = position;
            dispatchChildSelected();
        }
        if (!state.isPreLayout()) {
            scrollToView(child, true);
        }
        return true;
    }

    /**
     * The D-pad moves by position: along the line to the neighbour, across lines by numRows
     * (from a line with nothing below, to the last item). A key past the first or last line keeps
     * the focus in the grid; one past the side of a line lets it leave.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View item = findContainingItemView(focused);
        if (item == null) {
            return null;
        }
        if (item != focused && item instanceof ViewGroup) {
            View inner = FocusFinder.getInstance().findNextFocus((ViewGroup) item, focused, direction);
            if (inner != null) {
                return inner;
            }
        }
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        boolean horizontalKey = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        if (!horizontalKey && direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) {
            return null;
        }
        // Across a vertical grid's lines go up and down, across a horizontal one's left and right.
        boolean alongLine = vertical == horizontalKey;
        int step = alongLine ? 1 : mNumRows;
        if (direction == View.FOCUS_UP || direction == View.FOCUS_LEFT) {
            step = -step;
        }
        int position = getPosition(item);
        int count = getItemCount();
        int target = position + step;
        if (!alongLine && target >= count && lineOf(count - 1) > lineOf(position)) {
            target = count - 1;
        }
        while (target >= 0 && target < count && (!alongLine || lineOf(target) == lineOf(position))) {
            View view = findViewByPosition(target);
            if (view == null) {
                return focused;
            }
            if (view.hasFocusable()) {
                return view;
            }
            target += step;
        }
        return alongLine ? null : focused;
    }

    /**
     * From outside, the grid offers only its selected child as a focus target.
     */
    @Override
    public boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        if (recyclerView.hasFocus() || recyclerView.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
            return false;
        }
        View selected = findViewByPosition(mFocusPosition);
        if (selected == null) {
            return false;
        }
        int before = views.size();
        selected.addFocusables(views, direction, focusableMode);
        return views.size() > before;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (mFocusPosition != RecyclerView.NO_POSITION && positionStart <= mFocusPosition) {
            mFocusPosition += itemCount;
        }
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (mFocusPosition == RecyclerView.NO_POSITION || positionStart > mFocusPosition) {
            return;
        }
        if (positionStart + itemCount <= mFocusPosition) {
            mFocusPosition -= itemCount;
        } else {
            mFocusPosition = positionStart;
            mPendingDispatch = true;
        }
    }

    private void dispatchChildSelected() {
        if (mChildViewHolderSelectedListener == null) {
            return;
        }
        View view = mFocusPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(mFocusPosition);
        RecyclerView.ViewHolder holder = view == null ? null : mBaseGridView.getChildViewHolder(view);
        mChildViewHolderSelectedListener.onChildViewHolderSelected(mBaseGridView, holder, mFocusPosition, 0);
    }

    private void scrollToView(View view, boolean smooth) {
        int delta = alignDelta(view);
        if (delta == 0) {
            return;
        }
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        if (smooth) {
            mBaseGridView.smoothScrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        } else {
            mBaseGridView.scrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        }
    }

    /**
     * How far to scroll to bring the child's middle to the grid's middle; the scroll itself stops
     * at the ends of the content.
     */
    private int alignDelta(View child) {
        return (start(child) + end(child)) / 2 - (startLimit() + endLimit()) / 2;
    }

    /**
     * Scrolls the content by delta pixels (positive: towards its end) and returns how far it went.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int count = lineCount();
        if (delta > 0) {
            while (mLastLine + 1 < count && lineEnd(mLastLine) - delta < endLimit()) {
                int edge = lineEnd(mLastLine) + primarySpacing();
                layoutLine(recycler, ++mLastLine, edge, true);
            }
            if (mLastLine == count - 1) {
                delta = Math.min(delta, Math.max(0, lineEnd(mLastLine) - endLimit()));
            }
        } else {
            while (mFirstLine > 0 && lineStart(mFirstLine) - delta > startLimit()) {
                int edge = lineStart(mFirstLine) - primarySpacing();
                layoutLine(recycler, --mFirstLine, edge, false);
            }
            if (mFirstLine == 0) {
                delta = Math.max(delta, Math.min(0, lineStart(0) - startLimit()));
            }
        }
        offsetPrimary(-delta);
        fill(recycler);
        return delta;
    }

    /**
     * Attaches lines until the grid is covered plus one line past each edge, and recycles the
     * lines further out; the selected child and the lines between it and the screen stay.
     */
    private void fill(RecyclerView.Recycler recycler) {
        int count = lineCount();
        while (mLastLine + 1 < count && lineStart(mLastLine) < endLimit()) {
            int edge = lineEnd(mLastLine) + primarySpacing();
            layoutLine(recycler, ++mLastLine, edge, true);
        }
        while (mFirstLine > 0 && lineEnd(mFirstLine) > startLimit()) {
            int edge = lineStart(mFirstLine) - primarySpacing();
            layoutLine(recycler, --mFirstLine, edge, false);
        }
        int focusLine = mFocusPosition == RecyclerView.NO_POSITION ? -1 : lineOf(mFocusPosition);
        while (mFirstLine < mLastLine && mFirstLine < focusLine && lineEnd(mFirstLine + 1) <= startLimit()) {
            removeLine(mFirstLine++, recycler);
        }
        while (mLastLine > mFirstLine && mLastLine > focusLine && lineStart(mLastLine - 1) >= endLimit()) {
            removeLine(mLastLine--, recycler);
        }
    }

    /**
     * Adds, measures and places the items of a line, starting at edge when going forward and
     * ending there when going backward.
     */
    private void layoutLine(RecyclerView.Recycler recycler, int line, int edge, boolean forward) {
        int first = line * mNumRows;
        int last = Math.min(getItemCount(), first + mNumRows);
        View[] views = new View[last - first];
        int lineSize = 0;
        int wrapRowSize = 0;
        for (int i = 0; i < views.length; i++) {
            View view = recycler.getViewForPosition(first + i);
            if (forward) {
                addView(view);
            } else {
                addView(view, i);
            }
            measureChild(view);
            lineSize = Math.max(lineSize, primarySize(view));
            wrapRowSize = Math.max(wrapRowSize, secondarySize(view));
            views[i] = view;
        }
        int rowSize = mRowSize > 0 ? mRowSize : wrapRowSize;
        int lineStart = forward ? edge : edge - lineSize;
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int rowStart = (vertical ? getPaddingLeft() : getPaddingTop()) + i * (rowSize + secondarySpacing());
            int left = (vertical ? rowStart : lineStart) + params.leftMargin;
            int top = (vertical ? lineStart : rowStart) + params.topMargin;
            layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
        }
    }

    private void removeLine(int line, RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (lineOf(getPosition(getChildAt(i))) == line) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }

    private void measureChild(View child) {
        calculateItemDecorationsForChild(child, mDecorInsets);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int horizontal = mDecorInsets.left + mDecorInsets.right + params.leftMargin + params.rightMargin;
        int vertical = mDecorInsets.top + mDecorInsets.bottom + params.topMargin + params.bottomMargin;
        int rowMode = mRowSize > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED;
        int widthSpec;
        int heightSpec;
        if (mOrientation == RecyclerView.VERTICAL) {
            widthSpec = getChildMeasureSpec(mRowSize, rowMode, horizontal, params.width, false);
            heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), vertical + getPaddingTop() + getPaddingBottom(), params.height, true);
        } else {
            widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), horizontal + getPaddingLeft() + getPaddingRight(), params.width, true);
            heightSpec = getChildMeasureSpec(mRowSize, rowMode, vertical, params.height, false);
        }
        child.measure(widthSpec, heightSpec);
    }

    private int computeRowSize() {
        if (mRowSizeRequested > 0) {
            return mRowSizeRequested;
        }
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        int mode = vertical ? getWidthMode() : getHeightMode();
        int space = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        if (mode != View.MeasureSpec.EXACTLY || space <= 0) {
            return 0;
        }
        return Math.max(0, (space - (mNumRows - 1) * secondarySpacing()) / mNumRows);
    }

    private int computeScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        int lineSize = lineEnd(mFirstLine) - lineStart(mFirstLine) + primarySpacing();
        return mFirstLine * lineSize + startLimit() - lineStart(mFirstLine);
    }

    private int lineCount() {
        return (getItemCount() + mNumRows - 1) / mNumRows;
    }

    private int lineOf(int position) {
        return position / mNumRows;
    }

    private int lineStart(int line) {
        int result = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (lineOf(getPosition(child)) == line) {
                result = Math.min(result, start(child));
            }
        }
        return result;
    }

    private int lineEnd(int line) {
        int result = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (lineOf(getPosition(child)) == line) {
                result = Math.max(result, end(child));
            }
        }
        return result;
    }

    private int start(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == RecyclerView.VERTICAL ? getDecoratedTop(child) - params.topMargin : getDecoratedLeft(child) - params.leftMargin;
    }

    private int end(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == RecyclerView.VERTICAL ? getDecoratedBottom(child) + params.bottomMargin : getDecoratedRight(child) + params.rightMargin;
    }

    private int primarySize(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == RecyclerView.VERTICAL ? getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
                : getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int secondarySize(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == RecyclerView.VERTICAL ? getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
                : getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    private int primarySpacing() {
        return mOrientation == RecyclerView.VERTICAL ? mVerticalSpacing : mHorizontalSpacing;
    }

    private int secondarySpacing() {
        return mOrientation == RecyclerView.VERTICAL ? mHorizontalSpacing : mVerticalSpacing;
    }

    private int startLimit() {
        return mOrientation == RecyclerView.VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    private int endLimit() {
        return mOrientation == RecyclerView.VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    private void offsetPrimary(int offset) {
        if (mOrientation == RecyclerView.VERTICAL) {
            offsetChildrenVertical(offset);
        } else {
            offsetChildrenHorizontal(offset);
        }
    }
}
