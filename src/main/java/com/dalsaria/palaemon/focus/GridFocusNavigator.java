/*
 * Decides when a D-pad press at the edge of a RecyclerView grid should leave the grid. For the
 * vertical and horizontal DB recycler types, each direction reads the selected position and the
 * column or row count. Only when the position lies on the edge facing the press is the key offered
 * to the optional KeyInterceptor and then to the inherited move; otherwise it returns false. In a
 * vertical grid, down() also jumps to the last item when the row below is too short to hold an
 * item under the selection.
 */
package com.dalsaria.palaemon.focus;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.interfaces.FocusNavigator;
import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

public class GridFocusNavigator extends FocusHandler implements FocusNavigator {
    private RecyclerView mRecyclerView;

    /**
     * Scratch values refreshed from the view and adapter at each press; nothing reads them between
     * presses.
     */
    private int column;
    private int rows;
    private int itemCount;
    private int selectedPosition;
    private final int ORIENTATION_VERTICAL = 0;
    private final int ORIENTATION_HORIZONTAL = 1;
    private final int ORIENTATION_NONE = 2;
    /**
     * Stays none for any RecyclerView that is neither of the two DB types, so the grid edge
     * checks are skipped for it.
     */
    private int orientation = ORIENTATION_NONE;

    public GridFocusNavigator(RecyclerView recyclerView) {
        super(recyclerView);

        if (recyclerView instanceof DBVerticalRecyclerView) {
            orientation = ORIENTATION_VERTICAL;

        } else if (recyclerView instanceof DBHorizontalRecyclerView) {
            orientation = ORIENTATION_HORIZONTAL;
        }
        mRecyclerView = recyclerView;
    }

    /**
     * Returning true consumes an edge press before the inherited move is tried.
     */
    public interface KeyInterceptor {
        boolean intercept(int keyCode);
    }

    private KeyInterceptor keyInterceptor;

    public void setKeyInterceptor(KeyInterceptor keyInterceptor) {
        this.keyInterceptor = keyInterceptor;
    }

    @Override
    public boolean left() {

        // Each edge branch collapses to true when the interceptor or the inherited move handled
        // the key, else false.
        boolean handled = true;
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // First column. Example: 4 columns, so positions 0, 4 and 8 are on the left edge.
                if (selectedPosition % column == 0 ) {
                    return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_LEFT)) || super.left() ? handled : !handled;
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                Log.d("yl", getClass().getName() + "--------left------" + selectedPosition + " " + rows);
                // Items fill each column top to bottom, so with 3 rows the positions 0 to 2 form
                // the first column.
                if (selectedPosition < rows) {
                    return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_LEFT)) || super.left()? handled : !handled;
                }
                break;
        }

        // Also reached for ORIENTATION_NONE, so non-grid recyclers never move focus here.
        return false;
    }

    @Override
    public boolean up() {
        boolean handled = true;
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // First row. Example: 4 columns, so positions 0 to 3 are on the top edge.
                if (selectedPosition < column) {
                    return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_UP)) || super.up() ? handled : !handled;
                }
                break;
            case ORIENTATION_HORIZONTAL:
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                Log.d("yl", getClass().getName() + "-------up-------" + selectedPosition + " " + rows);
                // Top row of a horizontal grid. Example: 3 rows, so positions 0, 3 and 6 are on
                // the top edge.
                if (selectedPosition % rows == 0) {
                    return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_UP)) || super.up() ? handled : !handled;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean right() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Without an adapter there is no item count, so the edge check is skipped and the
        // inherited move is used directly.
        if (adapter == null) return super.right();
        boolean handled = true;
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // Rightmost column or the very last item. Example: 4 columns and 10 items give
                // positions 3, 7 and 9.
                if (selectedPosition % column == column - 1 || selectedPosition == adapter.getItemCount() - 1) {
                    return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_RIGHT)) || super.right() ? handled : !handled;
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                // Last column. Example: 3 rows and 9 items, so positions 6 and above are on the
                // right edge.
                if (adapter != null && selectedPosition >= adapter.getItemCount() - rows) {
                    return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_RIGHT)) || super.right() ? handled : !handled;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean down() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        boolean handled = true;

        if (adapter == null) {
            // Without an adapter the press is offered out of the grid directly, with no edge
            // check.
            return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_DOWN)) || super.down() ? handled : !handled;
        } else {
            switch (orientation) {
                case ORIENTATION_VERTICAL:
                    selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                    column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                    itemCount = adapter.getItemCount();
                    // One-based row of the selection; 460 rounds the item count up to whole rows,
                    // for example 10 items in 4 columns give 3 rows.
                    int currentRows = selectedPosition / column + 1;

                    int allRows = itemCount % column == 0 ? itemCount / column : itemCount / column + 1;
                    // No item directly below in the last row: focus the last item instead
                    if (currentRows == allRows - 1 && itemCount - selectedPosition <= column && column > 1) {
                        // Example: 10 items, 4 columns, position 6 is in row 2 of 3 and 10 − 6 = 4
                        // ≤ 4, so position 10 does not exist and item 9 is focused. If that item
                        // has no laid-out view, the method ends by returning false.
                        View findActionViewById = mRecyclerView.getLayoutManager().findViewByPosition(itemCount - 1);
                        if (findActionViewById != null) {
                            View tempAction = findActionViewById;

                            // Same ancestor unblocking as FocusViewManager applies, so the last
                            // item can accept focus.
                            while (tempAction != null) {
                                if (tempAction instanceof ViewGroup) {
                                    ViewGroup vg = (ViewGroup) tempAction;
                                    if (vg.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                                        vg.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                    }
                                }
                                if (tempAction.getParent() != null && tempAction.getParent() instanceof View) {
                                    tempAction = (View) tempAction.getParent();
                                } else {
                                    break;
                                }
                            }
                            findActionViewById.requestFocus();
                            return true;
                        }
                    }
                    // Only the last row leaves the grid downward.
                    if (currentRows == allRows) {
                        return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_DOWN)) || super.down() ? handled : !handled;
                    }
                    break;
                case ORIENTATION_HORIZONTAL:
                    selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                    rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                    // Bottom row. Example: 3 rows, so positions 2, 5 and 8 are on the bottom edge.
                    if (selectedPosition % rows == rows - 1) {
                        return (keyInterceptor != null && keyInterceptor.intercept(KeyEvent.KEYCODE_DPAD_DOWN)) || super.down() ? handled : !handled;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * These overrides only delegate to the superclass.
     */
    @Override
    public void setFocusLeftId(int focusLeftId) {
        super.setFocusLeftId(focusLeftId);
    }

    @Override
    public void setFocusLeftView(View focusLeftView) {
        super.setFocusLeftView(focusLeftView);
    }

    @Override
    public void setFocusRightId(int focusRightId) {
        super.setFocusRightId(focusRightId);
    }

    @Override
    public void setFocusRightView(View focusRightView) {
        super.setFocusRightView(focusRightView);
    }

    @Override
    public void setFocusUpId(int focusUpId) {
        super.setFocusUpId(focusUpId);
    }

    @Override
    public void setFocusUpView(View focusUpView) {
        super.setFocusUpView(focusUpView);
    }

    @Override
    public void setFocusDownId(int focusDownId) {
        super.setFocusDownId(focusDownId);
    }

    @Override
    public void setFocusDownView(View focusDownView) {
        super.setFocusDownView(focusDownView);
    }
}
