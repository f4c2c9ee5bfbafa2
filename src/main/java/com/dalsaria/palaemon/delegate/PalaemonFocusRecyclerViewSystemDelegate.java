/*
 * Decides what a D-pad key does when focus sits at an edge of a RecyclerView grid or row. Each
 * direction reads the selected position, and the column count for vertical grids, from the DB
 * recycler view type, then tests whether the selection lies on that edge. At an edge the listener
 * gets the key first, and the base class handles it when the listener declines. Away from the edge
 * the method returns false so the list moves focus itself. down() also sends focus to the last
 * item when there is no item directly below.
 */
package com.dalsaria.palaemon.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.interfaces.PalaemonFocusRecyclerView;
import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

public class PalaemonFocusRecyclerViewSystemDelegate extends BasePalaemonFocusViewGroupSystemDelegate implements
        PalaemonFocusRecyclerView {

    private final int ORIENTATION_VERTICAL = 0;
    private final int ORIENTATION_HORIZONTAL = 1;

    /**
     * The type is fixed in the constructor. A view that is neither DB type keeps this vertical
     * default, so the vertical branches cast it to DBVerticalRecyclerView.
     */
    private int orientation = this.ORIENTATION_VERTICAL;
    private RecyclerView mRecyclerView;
    /**
     * Refreshed from the view at the start of each key handling before use; they keep no state
     * between keys.
     */
    private int selection;
    private int counts;
    private int column;

    /**
     * Returning true consumes the edge key, so the base class's edge handling is skipped.
     */
    public interface OnPalaemonFocusRecyclerViewSystemDelegateListener {
        public boolean onEdgeKeyEvent(int keyCode);
    }

    private OnPalaemonFocusRecyclerViewSystemDelegateListener delegateListener;

    public void setOnPalaemonFocusRecyclerViewSystemDelegateListener(
            OnPalaemonFocusRecyclerViewSystemDelegateListener delegateListener
    ) {
        this.delegateListener = delegateListener;
    }

    public PalaemonFocusRecyclerViewSystemDelegate(
            RecyclerView recyclerView
    ) {
        super(recyclerView);

        if (recyclerView instanceof DBVerticalRecyclerView) {
            this.orientation = this.ORIENTATION_VERTICAL;
        } else if (recyclerView instanceof DBHorizontalRecyclerView) {
            this.orientation = this.ORIENTATION_HORIZONTAL;
        }

        this.mRecyclerView = recyclerView;
    }

    @Override
    public boolean left() {
        boolean result = false;
        switch (this.orientation) {
            case ORIENTATION_VERTICAL:

                // Leftmost column means position % column == 0; with 4 columns that is 0, 4, 8 and
                // so on.
                this.selection = ((DBVerticalRecyclerView) this.mRecyclerView).getSelectedPosition();
                this.column = ((DBVerticalRecyclerView) this.mRecyclerView).getNumColumns();

                // 判断最左列
                if (this.selection % column == 0) {

                    if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                            .KEYCODE_DPAD_LEFT))
                        result = true;
                    else {
                        result = super.left();
                    }
                }
                break;
            case ORIENTATION_HORIZONTAL:

                this.selection = ((DBHorizontalRecyclerView) this.mRecyclerView).getSelectedPosition();

                if (this.selection == 0) {

                    if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                            .KEYCODE_DPAD_LEFT))
                        result = true;
                    else {
                        result = super.left();
                    }
                }
                break;
        }
        return result;
    }

    @Override
    public boolean up() {
        boolean result = false;
        switch (this.orientation) {
            case ORIENTATION_VERTICAL:

                this.selection = ((DBVerticalRecyclerView) this.mRecyclerView).getSelectedPosition();
                this.column = ((DBVerticalRecyclerView) this.mRecyclerView).getNumColumns();

                // First row means the position is below the column count; with 4 columns that is
                // positions 0 to 3.
                if (this.selection < this.column) {

                    if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                            .KEYCODE_DPAD_UP))
                        result = true;
                    else {
                        result = super.up();
                    }
                }
                break;
            case ORIENTATION_HORIZONTAL:

                // A horizontal list has a single row, so every up key is an edge key.
                if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                        .KEYCODE_DPAD_UP))
                    result = true;
                else {
                    result = super.up();
                }

                break;
        }
        return result;
    }

    @Override
    public boolean right() {
        boolean result = false;
        RecyclerView.Adapter adapter = this.mRecyclerView.getAdapter();

        // With no adapter the base class handles right at once, and the listener is not asked.
        if (adapter == null) {
            result = super.right();
        } else {
            switch (this.orientation) {
                case ORIENTATION_VERTICAL:
                    this.selection = ((DBVerticalRecyclerView) this.mRecyclerView).getSelectedPosition();
                    this.column = ((DBVerticalRecyclerView) this.mRecyclerView).getNumColumns();

                    // Last column or last item counts as an edge: with 4 columns and 10 items,
                    // positions 3, 7 and 9.
                    if (this.selection % column == this.column - 1 || this.selection == adapter.getItemCount() - 1) {

                        if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                                .KEYCODE_DPAD_RIGHT))
                            result = true;
                        else {
                            result = super.right();
                        }
                    }
                    break;
                case ORIENTATION_HORIZONTAL:
                    this.selection = ((DBHorizontalRecyclerView) this.mRecyclerView).getSelectedPosition();

                    if (adapter != null && this.selection == adapter.getItemCount() - 1) {

                        if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                                .KEYCODE_DPAD_RIGHT))
                            result = true;
                        else {
                            result = super.right();
                        }
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean down() {
        boolean result = false;
        RecyclerView.Adapter adapter = this.mRecyclerView.getAdapter();
        // With no adapter down goes to the listener and then to the base class, whatever the
        // selection.
        if (adapter == null) {
            if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                    .KEYCODE_DPAD_DOWN))
                result = true;
            else {
                result = super.down();
            }
        } else {
            switch (this.orientation) {
                case ORIENTATION_VERTICAL:

                    this.selection = ((DBVerticalRecyclerView) this.mRecyclerView).getSelectedPosition();
                    this.column = ((DBVerticalRecyclerView) this.mRecyclerView).getNumColumns();
                    this.counts = adapter.getItemCount();
                    // line is the selection's 1-based row, and lineCounts is the row count rounded
                    // up. For example, 10 items in 4 columns give 3 rows, and position 6 is on row
                    // 2.
                    int line = (this.selection / this.column) + 1;

                    int lineCounts = this.counts % this.column == 0 ? this.counts /
                            this.column : this.counts / this.column + 1;

                    if (line == lineCounts - 1) {
                        // On the next-to-last row this means there is no item directly below
                        // (selection + column ≥ count). For 10 items in 4 columns that is
                        // positions 6 and 7 but not 5, whose below item is 9.
                        if (this.counts - this.selection <= this.column) {
                            if (this.column > 1) {
                                // The last item's view may not be laid out; then this returns
                                // null, and since the selection is not on the last row the method
                                // returns false.
                                View child = this.mRecyclerView.getLayoutManager().findViewByPosition
                                        (this.counts - 1);
                                if (child != null) {
                                    child.setFocusable(true);
                                    View v = child;
                                    // Every ancestor that blocks descendant focus is switched to
                                    // FOCUS_AFTER_DESCENDANTS so the requestFocus below can reach
                                    // the last item.
                                    while (v != null) {
                                        if (v instanceof ViewGroup && ((ViewGroup) v)
                                                .getDescendantFocusability()
                                                == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                                            ((ViewGroup) v).setDescendantFocusability
                                                    (ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                        }
                                        if (v.getParent() != null && v.getParent() instanceof View) {
                                            v = (View) v.getParent();
                                        } else
                                            v = null;
                                    }
                                    child.requestFocus();
                                    result = true;
                                    // Leaves the switch with the key consumed, skipping the
                                    // last-row check below.
                                    break;//避免往下走
                                }
                            }
                        }
                    }

                    // Only the last row is a down edge, where the listener and then the base class
                    // get the key.
                    if (line == lineCounts) {
                        if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                                .KEYCODE_DPAD_DOWN))
                            result = true;
                        else {
                            result = super.down();
                        }
                    }
                    break;
                case ORIENTATION_HORIZONTAL:

                    // A horizontal list has a single row, so every down key is an edge key.
                    if (this.delegateListener != null && this.delegateListener.onEdgeKeyEvent(KeyEvent
                            .KEYCODE_DPAD_DOWN))
                        result = true;
                    else {
                        result = super.down();
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * These setters pass straight to the base class and add no behaviour of their own.
     */
    @Override
    public void setFocusLeftId(int nextFocusLeftId) {
        super.setFocusLeftId(nextFocusLeftId);
    }

    @Override
    public void setFocusLeftView(View nextFocusLeftView) {
        super.setFocusLeftView(nextFocusLeftView);
    }

    @Override
    public void setFocusRightId(int nextFocusRightId) {
        super.setFocusRightId(nextFocusRightId);
    }

    @Override
    public void setFocusRightView(View nextFocusRightView) {
        super.setFocusRightView(nextFocusRightView);
    }

    @Override
    public void setFocusUpId(int nextFocusUpId) {
        super.setFocusUpId(nextFocusUpId);
    }

    @Override
    public void setFocusUpView(View nextFocusUpView) {
        super.setFocusUpView(nextFocusUpView);
    }

    @Override
    public void setFocusDownId(int nextFocusDownId) {
        super.setFocusDownId(nextFocusDownId);
    }

    @Override
    public void setFocusDownView(View nextFocusDownView) {
        super.setFocusDownView(nextFocusDownView);
    }
}
