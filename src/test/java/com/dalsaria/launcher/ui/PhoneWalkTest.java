package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.agreement.ui.AgreementActivity;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.FirstWelcomeDialog;
import com.dalsaria.launcher.ui.mode.PermissionUsageActivity;
import com.dalsaria.launcher.ui.mode.SelectModeActivity;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.welcome.WelcomeActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in on a phone of 360 by 740 dp, by touch only: the agreement, the permission note, the
 * mode (both modes on the screen), the key guide, the home screen, a shortcut tile, and the status
 * bar (a drag down shows its buttons) into the settings. On each
 * screen every control touched and every visible control that takes touches has a size and lies
 * within the screen (one in a scrolling row counts once scrolled to it; a pager's other pages are
 * a swipe away), and each touch reaches its next screen or dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class PhoneWalkTest {

    @Test
    public void aPhoneReachesTheHomeScreenAndATileByTouch() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        LauncherScreens.settle(2000);
        next(WelcomeActivity.class);
        Activity agreement = next(AgreementActivity.class);
        tap(agreement, textView(agreement.getWindow().getDecorView(), "同意"));
        MainActivity home = next(MainActivity.class);
        SelectModeActivity modes = next(SelectModeActivity.class);
        PermissionUsageActivity note = next(PermissionUsageActivity.class);

        tap(note, note.findViewById(R.id.tv_know));
        assertTrue("我知道了 did not close the note", note.isFinishing());
        onScreen(modes.findViewById(R.id.iv_mode_2));
        tap(modes, modes.findViewById(R.id.iv_mode_1));
        assertTrue("a mode picture did not close the mode screen", modes.isFinishing());

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("no key guide", guide instanceof FirstWelcomeDialog && guide.isShowing());
        for (int step = 0; step < 3 && guide.isShowing(); step++) {
            tap(guide.getWindow().getDecorView(), guide.findViewById(R.id.layout_first_welcome_bg));
        }
        assertFalse("three touches did not pass the key guide", guide.isShowing());

        for (int tile : new int[]{R.id.layout_first_screen_zero_shortcut_view, R.id.layout_first_screen_one_shortcut_view,
                R.id.layout_first_screen_two_shortcut_view, R.id.layout_first_screen_three_shortcut_view, R.id.layout_first_screen_four_shortcut_view}) {
            onScreen(home.findViewById(tile).findViewById(R.id.layout_general_view));
        }
        View first = home.findViewById(R.id.layout_first_screen_zero_shortcut_view).findViewById(R.id.layout_general_view);
        tap(home, first);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue("the first tile opened no dialog", chooser != null && chooser != guide && chooser.isShowing());
        everyControlOnScreen(chooser.getWindow().getDecorView());
        chooser.dismiss();

        drag(home.getWindow().getDecorView(), 700, 1600);
        tap(home, home.findViewById(R.id.layout_status_bar_focus_setting));
        everyControlOnScreen(next(SetActivity.class).getWindow().getDecorView());
    }

    /** A finger drawn down the middle of the screen, from y0 to y1. */
    private static void drag(View root, float y0, float y1) throws Exception {
        float x = root.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y1, 0));
        LauncherScreens.settle(1500);
    }

    /** The activity the last screen started, opened and settled. */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        T screen = LauncherScreens.next(type);
        LauncherScreens.settle(1500);
        return screen;
    }

    /** The screen's text view that reads exactly this (Android's search also takes texts that contain it). */
    private static View textView(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(view -> text.contentEquals(((TextView) view).getText())).findFirst().orElse(null);
    }

    private static void tap(Activity screen, View control) throws Exception {
        tap(screen.getWindow().getDecorView(), control);
    }

    /** Checks the screen's controls, then touches the control's centre through the window's root view. */
    private static void tap(View root, View control) throws Exception {
        assertTrue("nothing to touch", control != null);
        everyControlOnScreen(root);
        onScreen(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        LauncherScreens.settle(1500);
    }

    private static void everyControlOnScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || view.isLongClickable()) {
            onScreen(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            everyControlOnScreen(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Has a size and lies within the screen, once a scrolling parent has brought it in; a pager's other page is left to a swipe. */
    private static void onScreen(View view) {
        assertTrue(name(view) + " is 0 px (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof ViewPager && !Rect.intersects(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()),
                    new Rect(parent.getScrollX(), parent.getScrollY(), parent.getScrollX() + parent.getWidth(), parent.getScrollY() + parent.getHeight()))) {
                return;
            }
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        assertTrue(name(view) + " lies off the screen at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                        + " (screen " + root.getWidth() + "x" + root.getHeight() + ")",
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        return id + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
