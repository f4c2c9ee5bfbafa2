package com.dalsaria.start;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Debug;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start, with Robolectric as its Android host: resolves the manifest's HOME intent,
 * starts that activity, replays the keys given on the command line, prints what the screen shows
 * and writes target/screen.png. Run by the README's start command (exec-maven-plugin); not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = {Start.DeviceActivityManager.class, Start.DeviceValueAnimator.class, Start.DeviceContext.class, TvResources.class})
public class Start {

    /** The memory of each user app's background process (what a clean frees when it kills one). */
    private static final int APP_MEMORY_KB = 64 * 1024;

    /**
     * The device's activity manager where the host's differs: it answers each process's memory (the host answers null),
     * hands out a copy of the running processes, and a killed background process is gone and its memory free.
     */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = APP_MEMORY_KB;
                infos[i].dalvikPss = APP_MEMORY_KB;
            }
            return infos;
        }

        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            List<ActivityManager.RunningAppProcessInfo> running = super.getRunningAppProcesses();
            return running == null ? null : new ArrayList<>(running);
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            List<ActivityManager.RunningAppProcessInfo> running = super.getRunningAppProcesses();
            if (running != null && running.removeIf(process -> process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    && Arrays.asList(process.pkgList).contains(packageName))) {
                ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                getMemoryInfo(memory);
                memory.availMem += APP_MEMORY_KB * 1024L;
                setMemoryInfo(memory);
                System.out.println("== process killed: " + packageName);
            }
        }
    }

    /** The USB drive's folder (-Dusb=DIR), null without one. */
    private static File usb;

    /** A device lists the app's folder on each mounted volume, a USB drive's too (the host: on the emulated one only). */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class DeviceContext extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File[] dirs = super.getExternalFilesDirs(type);
            if (usb == null) {
                return dirs;
            }
            File[] withUsb = Arrays.copyOf(dirs, dirs.length + 1);
            withUsb[dirs.length] = usbFilesDir(type);
            return withUsb;
        }
    }

    private static File usbFilesDir(String type) {
        File files = new File(usb, "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files");
        return type == null ? files : new File(files, type);
    }

    /** A device's animator repeats without end when told to (the host stops an endless one after one repeat). */
    @Implements(ValueAnimator.class)
    public static class DeviceValueAnimator extends ShadowValueAnimator {
        @RealObject
        private ValueAnimator animator;

        @Implementation
        protected void setRepeatCount(int count) {
            super.setRepeatCount(count);
            ReflectionHelpers.setField(animator, "mRepeatCount", count);
        }
    }

    public static void main(String[] args) {
        System.setProperty("start.keys", String.join(" ", args).trim());

        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The activities started so far, the shown one last (what Android's back stack holds). */
    private static final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        // The device's screen: a TV's (1920x1080 dp), or another device's given as resource qualifiers (-Dstart.screen)
        if (!System.getProperty("start.screen", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.screen"));
        }
        // A TV has no touch screen: out of touch mode, requestFocus works and keys reach the focused view.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Robolectric's MediaPlayer knows no media (an unknown source throws); a device's player plays what it is given
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        // Screen frames come as the clock moves, as a display paces them (see settle). Left free, the host runs a running
        // animation's frames one after another and moves the clock by each: minutes (the screensaver's idle time) passed
        // within one key step.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The user grants what the manifest asks for (else the first run waits on the permission dialogs).
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] wanted = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (wanted != null) {
            shadowOf(app).grantPermissions(wanted);
        }
        // the device's memory (the host has none): 2 GB, half of it free
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2048L << 20;
        memory.availMem = 1024L << 20;
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        for (String entry : System.getProperty("start.apps", "").split(",")) {
            if (!entry.trim().isEmpty()) {
                String[] app2 = entry.trim().split("=", 2);
                install(app2[0], app2.length > 1 ? app2[1] : app2[0]);
            }
        }
        // the networks in range (-Dwifi=SSID,SSID): the device's radio, which the host lacks
        java.util.List<android.net.wifi.ScanResult> inRange = new java.util.ArrayList<>();
        for (String ssid : System.getProperty("start.wifi", "").split(",")) {
            if (!ssid.trim().isEmpty()) {
                inRange.add(org.robolectric.shadows.ShadowScanResult.newInstance(ssid.trim(),
                        String.format("02:00:00:00:00:%02x", inRange.size()), "[WPA2-PSK-CCMP][ESS]", -50 - 10 * inRange.size(), 2412));
            }
        }
        if (!inRange.isEmpty()) {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
            shadowOf(wifi).setScanResults(inRange);
            // the device is on Wi-Fi, and Android's sticky Wi-Fi state reaches each receiver that registers for it
            shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                            android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
            app.sendStickyBroadcast(new Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_ENABLED));
        }
        // a USB drive (-Dusb=DIR): a removable volume mounted at that folder, with its files and its file system's sizes
        if (!System.getProperty("start.usb", "").isEmpty()) {
            usb = new File(System.getProperty("start.usb")).getAbsoluteFile();
            shadowOf(app.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder(
                    "usb", usb, "USB", android.os.Process.myUserHandle(), android.os.Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(usb, android.os.Environment.MEDIA_MOUNTED);
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageRemovable(usbFilesDir(null), true);
            int block = org.robolectric.shadows.ShadowStatFs.BLOCK_SIZE;
            org.robolectric.shadows.ShadowStatFs.registerStats(usb, (int) (usb.getTotalSpace() / block), (int) (usb.getFreeSpace() / block), (int) (usb.getUsableSpace() / block));
            broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.fromFile(usb)));
            // the drive is in at power-on: the launcher that its receivers bring up (BootReceiver) is the one started below
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app).clearNextStartedActivities();
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        String screen = System.getProperty("start.activity", "");
        if (screen.isEmpty()) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
            if (info == null) {
                throw new IllegalStateException("the manifest names no HOME activity");
            }
            home.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            // a screen that nothing on the home screen opens: started by its explicit intent, as its callers send it
            home = new Intent().setClassName(app.getPackageName(), screen);
        }
        launch(home);
        follow();
        for (String key : System.getProperty("start.keys", "").split("\\s+")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.equals("WAIT")) {
                // no key: ten seconds of the user watching the screen
                for (int step = 0; step < 20; step++) {
                    settle();
                }
                follow();
                continue;
            }
            Activity activity = stack.peekLast().get();
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
            Dialog dialog = topDialog(activity);
            Window window = dialog != null ? dialog.getWindow() : activity.getWindow();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(action, code);
                // as Android's view root: the pre-IME stage first, then the window's callback
                boolean handled = window.getDecorView().dispatchKeyEventPreIme(event)
                        || (dialog != null ? dialog.dispatchKeyEvent(event) : activity.dispatchKeyEvent(event));
                if (!handled && action == KeyEvent.ACTION_DOWN) {
                    moveFocus(window, code);
                }
            }
            settle();
            follow();
        }
        Activity activity = stack.peekLast().get();
        Dialog dialog = topDialog(activity);
        View shown = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (dialog == null ? "" : " (dialog)"));
        print(shown, 0);
        File png = new File("target/screen.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(shown.getWidth(), 1), Math.max(shown.getHeight(), 1), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
        if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** An installed app with a launcher activity, left running in the background, as the user's own apps are (-Dapps=package=Label,...). */
    private static void install(String packageName, String label) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        android.content.ComponentName main = new android.content.ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = activities.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, 2000 + running.size(), new String[]{packageName});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        running.add(process);
        shadowOf(activities).setProcesses(running);
    }

    /** The system's uninstaller (ACTION_DELETE of an installed app): the app goes, and PACKAGE_REMOVED is sent. */
    private static void uninstall(String packageName) {
        android.content.pm.PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            manager.getPackageInfo(packageName, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException notInstalled) {
            return;
        }
        shadowOf(manager).removeActivity(new android.content.ComponentName(packageName, packageName + ".Main"));
        shadowOf(manager).removePackage(packageName);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.fromParts("package", packageName, null)));
        settle();
    }

    /**
     * A system broadcast as Android delivers it: to the registered receivers and to the manifest's that take it
     * (the host matches none whose filter names a data scheme, as the package and media ones do).
     */
    private static void broadcast(Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent);
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            app.sendBroadcast(new Intent(intent).setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name));
        }
    }

    private static void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> previous = stack.peekLast();
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause().stop();
        }
        stack.addLast(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    /**
     * Until the screen is stable: open what was started (an activity may hand over at once, as the home
     * screen does to the agreement), and when the shown activity finishes, return to the one below it
     * with its result.
     */
    private static void follow() throws ClassNotFoundException {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // another installed app: Android opens it over the launcher; the host has no code of it
                System.out.println("== app opened: " + next.getComponent().flattenToShortString());
                continue;
            }
            if (next != null && next.getComponent() != null) {
                launch(next);
                continue;
            }
            if (next != null) {
                // an intent for the system or another app (an APK to install, a file to open, an app to uninstall)
                System.out.println("== intent sent: " + next.toShortString(false, true, true, false));
                if (Intent.ACTION_DELETE.equals(next.getAction()) && next.getData() != null) {
                    uninstall(next.getData().getSchemeSpecificPart());
                }
                continue;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                // as Android does: a started service is created once, each start reaches onStartCommand
                String name = service.getComponent().getClassName();
                System.out.println("== service started: " + name);
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), service).create();
                    services.put(name, running);
                }
                running.withIntent(service).startCommand(0, services.size());
                settle();
                continue;
            }
            org.robolectric.android.controller.ActivityController<? extends Activity> top = stack.peekLast();
            if (top.get().isFinishing() && stack.size() > 1) {
                stack.removeLast();
                org.robolectric.shadows.ShadowActivity shadow = shadowOf(top.get());
                top.pause().stop().destroy();
                org.robolectric.android.controller.ActivityController<? extends Activity> below = stack.peekLast();
                if (!below.get().isFinishing()) {
                    Intent started = top.getIntent();
                    below.restart().resume();
                    below.get().getWindow().getDecorView().getRootView();
                    shadowOf(below.get()).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
                }
                settle();
                continue;
            }
            return;
        }
    }

    /** The top window that is showing over the activity: its newest open dialog, else none (the activity's own). */
    private static Dialog topDialog(Activity activity) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && ownedBy(dialog, activity)) {
                return dialog;
            }
        }
        return null;
    }

    /** A dialog shows over its own activity only (one left open below another activity gets no keys). */
    private static boolean ownedBy(Dialog dialog, Activity activity) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /** What Android's ViewRootImpl does with an arrow key that no view handled: focus search. */
    private static void moveFocus(Window window, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            default: return;
        }
        View focused = window.getCurrentFocus();
        View next = focused != null ? focused.focusSearch(direction)
                : FocusFinder.getInstance().findNextFocus((ViewGroup) window.getDecorView(), null, direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    private static void settle() {
        try {
            Thread.sleep(350); // the launcher's key debounces read real time, as a person pressing the remote gives it
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // half a second of the program's time, a frame at a time (a frame may ask for the next one, e.g. a layout pass)
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
        }
    }

    private static Canvas display;

    /**
     * The shown windows drawn at the frame's time, as a display does: the host lays windows out but draws none, so
     * what runs as a view is drawn (a layout animation, e.g. the app grid's tiles rising in, and its end listener)
     * waited for the screenshot and was caught at its first frame.
     */
    private static void drawFrame() {
        if (stack.isEmpty() || stack.peekLast().get().isFinishing()) {
            return;
        }
        Activity activity = stack.peekLast().get();
        Dialog dialog = topDialog(activity);
        for (Window window : dialog == null ? new Window[]{activity.getWindow()} : new Window[]{activity.getWindow(), dialog.getWindow()}) {
            View decor = window.peekDecorView();
            if (decor == null || !decor.isAttachedToWindow() || decor.getWidth() == 0 || decor.getHeight() == 0) {
                continue;
            }
            if (display == null || display.getWidth() < decor.getWidth() || display.getHeight() < decor.getHeight()) {
                display = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            }
            // the frame's time, which ViewRootImpl hands to the views' animations as it draws
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
            decor.draw(display);
        }
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        if (view.getId() != View.NO_ID) {
            try {
                line.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (RuntimeException noName) {
                line.append('#').append(Integer.toHexString(view.getId())).append(' ');
            }
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isFocused()) {
            line.append(" [focused]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
