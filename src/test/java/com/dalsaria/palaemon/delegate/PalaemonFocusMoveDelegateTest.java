package com.dalsaria.palaemon.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PalaemonFocusMoveDelegateTest {

    /** The layout reports each focus move inside it with the new view's background and frame. */
    @Test
    public void reportsFocusMovesInsideTheLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBRelativeLayout root = new DBRelativeLayout(activity);
        DBView first = new DBView(activity);
        DBView second = new DBView(activity);
        FocusedBgResource background = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.eight, 0, 15, 230, 150, 2, 2, 2, 2);
        second.setOnFocusBgRes(background);
        second.setOnFocusRatio(1.2f);
        for (DBView view : new DBView[]{first, second}) {
            view.setFocusable(true);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 50);
        params.leftMargin = 200;
        params.topMargin = 40;
        root.addView(first, new RelativeLayout.LayoutParams(100, 50));
        root.addView(second, params);
        final List<Object[]> moves = new ArrayList<>();
        root.setOnGlobalFocusChangedListner(new PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus, FocusedBgResource focusedBgResource, Rect newFocusTo) {
                moves.add(new Object[]{oldFocus, newFocus, focusedBgResource, newFocusTo});
            }

            @Override
            public void onRecyclerViewStopScroll(View child, Rect newFocusTo) {
            }

            @Override
            public void onGetFocusedViewPoint(View focusedView) {
            }
        });
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        first.requestFocus();
        second.requestFocus();
        assertEquals(2, moves.size());
        assertNull(moves.get(0)[0]);
        assertSame(first, moves.get(1)[0]);
        assertSame(second, moves.get(1)[1]);
        assertSame(background, moves.get(1)[2]);
        // 100x50 at 200,40 grown by 1.2 around its middle.
        assertEquals(new Rect(190, 35, 310, 95), moves.get(1)[3]);
    }
}
