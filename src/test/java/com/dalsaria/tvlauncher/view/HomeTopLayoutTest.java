package com.dalsaria.tvlauncher.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.activity.GeneralScreensTest;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalsaria.tvlauncher.cachedata.IndexShortDao;
import com.dalsaria.tvlauncher.ui.KenWeiDialog;
import com.dalsaria.tvlauncher.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home's top bar: an empty slot asks for an app, then opens it; its message list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopLayoutTest {

    @Test
    public void anEmptySlotIsGivenAnAppThenOpensIt() {
        GeneralScreensTest.install("com.example.video");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTopLayout top = new HomeTopLayout(home);
        home.setContentView(top);
        top.findViewById(R.id.rl_item_1).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof KenWeiDialog);
        GridView apps = choose.findViewById(R.id.grid_view);
        shadowOf(apps).populateItems();
        shadowOf(apps).performItemClick(0);
        assertEquals("com.example.video", IndexShortDao.getInstance(home).getShortCutIndex(1, null));

        top.findViewById(R.id.rl_item_1).performClick();
        assertEquals("com.example.video", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    /** A number key on a slot opens the app set for that number, once for a press and release. */
    @Test
    public void aNumberKeyOpensItsAppOnce() {
        GeneralScreensTest.install("com.example.video");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTopLayout top = new HomeTopLayout(home);
        home.setContentView(top);
        SpUtil.putString(SpUtil.SpName.Through, "through1", "com.example.video");
        View slot = top.findViewById(R.id.rl_item_1);
        top.onKey(slot, KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        top.onKey(slot, KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        assertEquals("com.example.video", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A fresh message list shorter than the one shown replaces its rows. */
    @Test
    public void aShorterMessageListReplacesTheRows() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTopLayout top = new HomeTopLayout(home);
        home.setContentView(top);
        top.getPushMessage(null, false);
        top.messageAdapter.resetData(messages("a", "b", "c"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        top.messageAdapter.resetData(messages("d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, top.rcMessage.getChildCount());
        assertEquals("d", ((TextView) top.rcMessage.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());
    }

    /** In a scrolled list the last row leads down to the first shortcut, and opening a message hands the focus to the row after it. */
    @Test
    public void openingAMessageInAScrolledListFocusesTheNextRow() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTopLayout top = new HomeTopLayout(home);
        home.setContentView(top);
        top.getPushMessage(null, false);
        top.messageAdapter.resetData(messages("m0", "m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9"));
        top.rcMessage.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View last = top.rcMessage.getLayoutManager().findViewByPosition(9);
        last.requestFocus();
        assertEquals(R.id.rl_item_1, last.getNextFocusDownId());
        View row = top.rcMessage.getLayoutManager().findViewByPosition(5);
        row.requestFocus();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("m6", ((TextView) top.rcMessage.findFocus().findViewById(R.id.tv_message_content)).getText().toString());
    }

    private static List<MessageIndex> messages(String... titles) {
        List<MessageIndex> list = new ArrayList<>();
        for (String title : titles) {
            MessageIndex m = new MessageIndex();
            m.title = title;
            list.add(m);
        }
        return list;
    }
}
