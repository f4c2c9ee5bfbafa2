package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * What the launcher's screens need before a test opens them as a returning user would see them:
 * the privacy agreement accepted, the first-run mode picked, the key guide seen, the permissions
 * granted.
 */
public final class LauncherScreens {

    private LauncherScreens() {
    }

    public static void returningUser() throws Exception {
        agreed("PREFS_SELECTED_MODE", "PREFS_HAS_REQUEST_PERMISSION", "Novice_introduction", "Novice_introduction_404");
    }

    /** The agreement accepted and the permissions granted; the first-run steps named are marked done. */
    static void agreed(String... doneSteps) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("agreement", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        String[] wanted = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        PreferenceInteractor prefs = ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor();
        SystemInteractor stored = ZMApplication.getInstance().getInteractorComponent().getSystemInteractor();
        for (String key : doneSteps) {
            prefs.putString(key, "is_ok");
            awaitStored(stored, key);
        }
    }

    static void awaitStored(SystemInteractor stored, String key) throws InterruptedException {
        for (int i = 0; i < 100 && !"is_ok".equals(stored.getSystemProperty(key)); i++) {
            Thread.sleep(20);
        }
        assertEquals("is_ok", stored.getSystemProperty(key));
    }

    /** Lets the main thread run what the screen posted for the given time (background work runs meanwhile). */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static MainActivity home() throws Exception {
        return homeController().get();
    }

    /** The home screen, started as HOME, with its controller (to take it through its life cycle). */
    static ActivityController<MainActivity> homeController() throws Exception {
        // A TV has no touch screen: out of touch mode the remote's keys reach the focused view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        controller.windowFocusChanged(true);
        settle(3000);
        return controller;
    }

    /** Up from the first tile reaches the clock, up again the status bar, which then shows its buttons: press one. */
    static void statusBarButton(MainActivity home, int button) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.layout_first_screen_zero_shortcut_view).findViewById(R.id.layout_general_view).requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_UP);
        press(home, KeyEvent.KEYCODE_DPAD_UP);
        home.findViewById(button).performClick();
    }

    /** A remote key as Android delivers it: to the focused view, else a focus search in its direction. */
    public static void press(Activity screen, int keyCode) throws InterruptedException {
        press(screen.getWindow(), screen, keyCode);
    }

    /** The same to a dialog's window, the pre-IME stage first (where its lists look at keys). */
    static void press(Dialog dialog, int keyCode) throws InterruptedException {
        if (!dialog.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            press(dialog.getWindow(), dialog, keyCode);
        }
    }

    private static void press(Window window, Window.Callback screen, int keyCode) throws InterruptedException {
        boolean handled = screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = window.getDecorView().findFocus();
        if (!handled && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        settle(500);
    }

    /** An app with a launcher activity, as if installed. */
    static void installApp(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /** Focuses a view of the dialog and presses a remote key there; returns the latest dialog then. */
    static Dialog pressIn(Dialog dialog, View view, int keyCode) throws InterruptedException {
        view.requestFocus();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle(1500);
        return ShadowDialog.getLatestDialog();
    }

    /** The activity the last one started, opened; fails when none was started. */
    static <T extends Activity> T next(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started == null ? null : started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
