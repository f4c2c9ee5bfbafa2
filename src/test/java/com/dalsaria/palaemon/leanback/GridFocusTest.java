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

/** A grid (DBVerticalRecyclerView) hands the focus out at its top edge to the view it names. */
@RunWith(RobolectricTestRunner.class)
public class GridFocusTest {

    private Activity activity;
    private LinearLayout root;
    private Button above;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        above = new Button(activity);
        root.addView(above, new LinearLayout.LayoutParams(300, 50));
        activity.setContentView(root);
    }

    /** A 300x300 grid of 100x100 focusable items. */
    private <T extends BaseGridView> T addGrid(T grid, int count) {
        grid.setAdapter(new Items(count));
        root.addView(grid, new LinearLayout.LayoutParams(300, 300));
        idle();
        return grid;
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

    /** count focusable items. */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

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
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
