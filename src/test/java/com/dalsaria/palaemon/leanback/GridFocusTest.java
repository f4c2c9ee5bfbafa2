package com.dalsaria.palaemon.leanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridFocusTest {

    private Activity activity;
    private LinearLayout root;
    private Button above;
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        above = new Button(activity);
        root.addView(above, new LinearLayout.LayoutParams(300, 50));
        activity.setContentView(root);
    }

    /** A 300x300 grid of 100x100 focusable items, each showing its position. */
    private <T extends BaseGridView> T addGrid(T grid, int count) {
        grid.setAdapter(new Items(count));
        grid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                selected.add(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(300, 300));
        idle();
        return grid;
    }

    @Test
    public void dpadMovesTheSelectionThroughAVerticalGrid() {
        VerticalGridView grid = addGrid(new VerticalGridView(activity), 8);
        grid.setNumColumns(3);
        idle();
        grid.requestFocus();
        assertFocused(grid, 0);

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFocused(grid, 3);
        assertEquals(3, (int) selected.get(selected.size() - 1));
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFocused(grid, 5);
        // Nothing below 5: down goes to the last item, and past the last line the focus stays.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFocused(grid, 7);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFocused(grid, 7);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertFocused(grid, 6);
        // Up past the first line stays in the grid too.
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertFocused(grid, 0);
    }

    @Test
    public void focusComingBackGoesToTheSelectedChild() {
        VerticalGridView grid = addGrid(new VerticalGridView(activity), 9);
        grid.setNumColumns(3);
        idle();
        grid.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFocused(grid, 2);
        above.requestFocus();
        idle();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFocused(grid, 2);
    }

    @Test
    public void theSelectionScrollsToTheMiddleAndStopsAtTheEnds() {
        VerticalGridView grid = addGrid(new VerticalGridView(activity), 10);
        grid.setSelectedPosition(5);
        idle();
        assertEquals(5, grid.getSelectedPosition());
        assertEquals(5, (int) selected.get(selected.size() - 1));
        // 100 high in a 300 high grid: its top at 100.
        assertEquals(100, grid.getLayoutManager().findViewByPosition(5).getTop());
        grid.setSelectedPosition(9);
        idle();
        assertEquals(300, grid.getLayoutManager().findViewByPosition(9).getBottom());
        grid.setSelectedPosition(0);
        idle();
        assertEquals(0, grid.getLayoutManager().findViewByPosition(0).getTop());

        // The D-pad scrolls the same way.
        grid.requestFocus();
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertFocused(grid, 4);
        assertEquals(100, grid.getLayoutManager().findViewByPosition(4).getTop());
    }

    @Test
    public void aHorizontalGridFillsColumnsAndKeepsItsSelectionWhenItemsComeBefore() {
        HorizontalGridView grid = addGrid(new HorizontalGridView(activity), 12);
        grid.setNumRows(2);
        grid.setHorizontalSpacing(10);
        grid.setVerticalSpacing(20);
        idle();
        // Rows share the height: (300 - 20) / 2 = 140, so item 1 starts at 160 and item 2 at 110.
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(160, second.getTop());
        assertEquals(110, grid.getLayoutManager().findViewByPosition(2).getLeft());
        grid.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFocused(grid, 2);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFocused(grid, 3);

        // Items put before the selection while the focus is away: the same item is selected when
        // the focus comes back.
        above.requestFocus();
        Items items = (Items) grid.getAdapter();
        items.count += 4;
        items.first -= 4;
        items.notifyItemRangeInserted(0, 4);
        idle();
        assertEquals(7, grid.getSelectedPosition());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("3", ((TextView) grid.findFocus()).getText().toString());
    }

    @Test
    public void aDBGridLeavesAtItsEdgeThroughItsFocusTarget() {
        DBVerticalRecyclerView grid = addGrid(new DBVerticalRecyclerView(activity), 6);
        grid.setNumColumns(3);
        grid.setFocusUpView(above);
        idle();
        grid.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFocused(grid, 3);
        // Not on the first line yet: up stays in the grid.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertFocused(grid, 0);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(above.isFocused());
    }

    private void assertFocused(BaseGridView grid, int position) {
        View focused = grid.findFocus();
        assertTrue("no focus in the grid", focused != null);
        assertSame(grid.getLayoutManager().findViewByPosition(position), focused);
        assertEquals(position, grid.getSelectedPosition());
    }

    /** What ViewRootImpl does with a key: pre-IME, dispatch, then focus navigation on key down. */
    private void press(int keyCode) {
        View decor = activity.getWindow().getDecorView();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (decor.dispatchKeyEventPreIme(event) || decor.dispatchKeyEvent(event) || action == KeyEvent.ACTION_UP) {
                continue;
            }
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    ? View.FOCUS_DOWN : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
            View focused = decor.findFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null && next != focused) {
                next.requestFocus(direction);
            }
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** count items; item i shows first + i. */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;
        int first;

        Items(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(first + position));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
