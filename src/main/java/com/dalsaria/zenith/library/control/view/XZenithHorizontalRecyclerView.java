package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal list for the D-pad: it remembers its selected position, spaces its items and can
 * hand LEFT on its first item to another view.
 */
public class XZenithHorizontalRecyclerView extends RecyclerView {
    private int selectedPosition;
    private int horizontalSpacing;
    private View focusLeftView;

    public XZenithHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    public XZenithHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XZenithHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : horizontalSpacing;
            }
        });
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        invalidateItemDecorations();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Scrolls to the item and gives it focus once it is laid out.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    public void setFocusLeftView(View focusLeftView) {
        this.focusLeftView = focusLeftView;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            selectedPosition = position;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (direction == FOCUS_LEFT && focusLeftView != null && (next == null || !isDescendant(next))) {
            return focusLeftView;
        }
        return next;
    }

    private boolean isDescendant(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }
}
