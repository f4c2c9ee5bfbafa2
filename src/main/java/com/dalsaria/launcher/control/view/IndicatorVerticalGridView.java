/*
 * A vertical grid that splits its items into pages of rowCount × columnCount cells. It keeps a
 * one-based current page and a total page count, and reports the zero-based page index to a
 * listener. The total is recomputed when the adapter reports a full data change. The current page
 * is recomputed when a user drag comes to rest, from the scroll distance summed in onScrolled, and
 * the grid then scrolls to it. Touch dispatch decides whether the parent may intercept a mostly
 * vertical downward drag.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.launcher.ui.base.adapter.PagedAdapter;
import com.dalsaria.launcher.ui.main.dialog.appcount.AppGroupCounter;
import com.dalsaria.xfunc.func.XFunc1;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * 带分页的GridView
 */

public class IndicatorVerticalGridView extends FitVerticalRecyclerView {

    /**
     * Coordinates of the last down event; every move is measured against them.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Subtracted from the padded top and bottom edges in isPageOverflowing.
     */
    private int bottomOffset = 0;
    private int topOffset = 0;
    private int scrollState;
    private XFunc1<Integer> pageChangeListener;
    private RecyclerView.Adapter observedAdapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Sum of dy while dragging. Its sign gives the drag direction, and 0 means there is no drag to
     * settle.
     */
    private float pendingScroll = 0;
    /**
     * One-based; listeners receive currentPage - 1.
     */
    private int currentPage = 1;
    /**
     * Total dy over all scrolls, including flings and programmatic ones, used as the distance from
     * the top.
     */
    private float scrollOffset = 0;
    private int totalPages = 0;
    /**
     * The distance that decides whether a settled drag rounds to a neighboring page.
     */
    private int pageHeight;
    /**
     * Each page defaults to 3 × 3 cells until PageConfig values replace these.
     */
    private int rowCount = 3;
    private int columnCount = 3;

    public IndicatorVerticalGridView(Context context) {
        this(context, null);
    }

    public IndicatorVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the first child's top is at or below the top padding edge and the last child's
     * bottom extends past the bottom padding edge, that is, the grid is at its top with more
     * content below. With no children, both edges read as 0.
     */
    private boolean isPageOverflowing(RecyclerView grid) {
        int itemCount = grid.getChildCount();
        View topItem = grid.getChildAt(0);
        View downItem = grid.getChildAt(itemCount - 1);
        int topItemTop = topItem == null ? 0 : topItem.getTop();
        int downItemBottom = downItem == null ? 0 : downItem.getBottom();
        int listViewPaddingTop = grid.getPaddingTop() - topOffset;
        int listViewPaddingBottom = grid.getHeight() - grid.getPaddingBottom() - bottomOffset;
        return topItemTop >= listViewPaddingTop && downItemBottom > listViewPaddingBottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // Claims the gesture from the parent at the start of every touch.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int absX = Math.abs(x - lastTouchX);
                int absY = Math.abs(y - lastTouchY);

                // A move counts when it is more than four times as vertical as horizontal and
                // heads down; for example dx 10 and dy 50 qualifies because 50 > 40. The parent
                // may then intercept only while isPageOverflowing holds.
                if (absY > absX * 4 && y >= lastTouchY) {
                    getParent().requestDisallowInterceptTouchEvent(!isPageOverflowing(this));
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setPageChangeListener(XFunc1<Integer> pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a grid 900 px tall gives a threshold of 300 px.
        pageHeight = getMeasuredHeight() / 3;
    }

    /**
     * The explicit pageConfig is read after setAdapter, so it overrides the counts from an adapter
     * that itself implements PageConfig.
     */
    public void bindAdapter(BaseRecyclerAdapter adapter, PageConfig pageConfig) {
        setAdapter(adapter);
        if (pageConfig != null) {
            rowCount = pageConfig.getRowCount();
            columnCount = pageConfig.getColumnCount();
        }
    }

    /**
     * Overloads RecyclerView.setAdapter instead of overriding it, so the observer and the page
     * counts are set up only when the argument's static type is BaseRecyclerAdapter.
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // Detaches the old observer so that the previous adapter no longer triggers update.
        if (observedAdapter != null && dataObserver != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        // Only onChanged triggers a recount. Range notifications do not. Each setAdapter call
        // replaces the previous observer.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                update();
            }
        };
        adapter.registerAdapterDataObserver(dataObserver);
        observedAdapter = adapter;
        if (adapter instanceof PageConfig) {
            PageConfig pageConfig = (PageConfig) adapter;
            rowCount = pageConfig.getRowCount();
            columnCount = pageConfig.getColumnCount();
        }
    }

    /**
     * Casts the current adapter to BaseRecyclerAdapter, which holds when it was set through this
     * class's setAdapter.
     */
    private void update() {
        int itemCount = 0;
        // Sums the item counts of every entry in getSeizeAdapters(). PagedAdapter and AppGroupCounter
        // report through their own counts instead of getItemCount.
        for (int i = 0; i < ((BaseRecyclerAdapter) getAdapter()).getSeizeAdapters().size(); i++) {
            SeizeAdapter seizeAdapter = ((BaseRecyclerAdapter) getAdapter()).getSeizeAdapters().get(i);
            if (seizeAdapter instanceof PagedAdapter) {
                itemCount += ((PagedAdapter) seizeAdapter).getList().size();
            } else if (seizeAdapter instanceof AppGroupCounter) {
                itemCount += ((AppGroupCounter) seizeAdapter).countItems();
            } else {
                itemCount += seizeAdapter.getItemCount();
            }
        }
        // Example: 10 items at 3 × 3 gives 10 / 9 ≈ 1.11, rounded up to 2 pages; 0 items gives 0
        // pages.
        double page = (double) itemCount / (double) (rowCount * columnCount);
        int totalPages = (int) Math.ceil(page);
        // Listeners hear nothing while the page count stays the same.
        if (totalPages != this.totalPages) {
            // If the pages shrink below the page shown, the view moves to the new last
            // page.
            if (currentPage > Math.max(totalPages, 1)) {
                currentPage = Math.max(totalPages, 1);
                smoothScrollToPosition(currentPage - 1);
            }
            if (pageChangeListener != null) {
                pageChangeListener.call(currentPage - 1);
            }
            this.totalPages = totalPages;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // An idle state reached with no drag, after a fling or a programmatic scroll,
                // leaves the page unchanged.
                if (pendingScroll == 0) {
                    break;
                }
                scrollState = RecyclerView.SCROLL_STATE_IDLE;
                if (pendingScroll < 0) {
                    // Negative means the drag went toward the top. Example with height 900 and
                    // pageHeight 300: a scrollOffset of 1700 gives ceil(1.89) = 2, and 2 × 900 −
                    // 1700 = 100 is under 300, so the page becomes 3. At 1000 the gap is 800, so
                    // it stays 2.
                    currentPage = (int) Math.ceil(scrollOffset / getHeight());
                    if (currentPage * getHeight() - scrollOffset < pageHeight) {
                        currentPage += 1;
                    }
                } else {
                    Log.i("IndicatorGrid", "---------===" + scrollOffset / getHeight());
                    // Example with height 900: a scrollOffset of 1000 gives 1 + 2 = 3, and 1000 −
                    // 900 = 100 is under 300, so it drops to 2. At 1500 the gap is 600, so it
                    // stays 3. A result above totalPages is clamped to totalPages.
                    currentPage = 1 + (int) Math.ceil(scrollOffset / getHeight());
                    Log.i("IndicatorGrid", "---------currentPage===" + currentPage);
                    Log.i("IndicatorGrid", "---------totalPage===" + totalPages);
                    if (currentPage <= totalPages) {
                        if (scrollOffset - (currentPage - 2) * getHeight() < pageHeight) {
                            currentPage -= 1;
                        }
                    } else {
                        currentPage = totalPages;
                    }
                }
                smoothScrollToPosition(currentPage - 1);
                if (pageChangeListener != null) {
                    pageChangeListener.call(currentPage - 1);
                }
                // Cleared so that the next idle state without a drag is ignored.
                pendingScroll = 0;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrollOffset += dy;
        // Only dragging adds to pendingScroll, so settling after release does not change the
        // recorded direction.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            pendingScroll += dy;
        }
        super.onScrolled(dx, dy);
    }

    /**
     * 当前配置
     */
    public interface PageConfig {
        /**
         * Rows per page; multiplied by getColumnCount to give the cells per page.
         */
        int getRowCount();

        int getColumnCount();
    }

}
