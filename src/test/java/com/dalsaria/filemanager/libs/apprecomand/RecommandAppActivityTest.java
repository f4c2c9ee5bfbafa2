package com.dalsaria.filemanager.libs.apprecomand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalsaria.filemanager.bean.AppBean;
import com.dalsaria.filemanager.libs.apprecomand.config.Config;
import com.dalsaria.filemanager.libs.apprecomand.screen.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommandAppActivityTest {

    private static AppBean app(int id, String packName, String title) {
        AppBean bean = new AppBean();
        bean.setAppid(id);
        bean.setPackName(packName);
        bean.setTitle(title);
        bean.setIconUrl("http://127.0.0.1:9/icons/" + id + ".png");
        bean.setDbUrl("http://127.0.0.1:9/apps/" + id + ".apk");
        bean.setAppCode("1");
        bean.setAppVer("1.0");
        return bean;
    }

    /** The apps the file grid's "more apps" tile hands over are shown; OK on an installed one starts it. */
    @Test
    public void showsTheHandedAppsAndOpensAnInstalledOne() throws Exception {
        ArrayList<AppBean> apps = new ArrayList<>();
        apps.add(app(1, "com.example.notinstalled", "Not installed"));
        apps.add(app(2, RuntimeEnvironment.getApplication().getPackageName(), "This app"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommandAppActivity.class)
                .putParcelableArrayListExtra("recomandApps", apps);
        RecommandAppActivity activity = Robolectric.buildActivity(RecommandAppActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Tile first = (Tile) activity.getCurScr().getView().findViewWithTag("ap-0");
        Tile second = (Tile) activity.getCurScr().getView().findViewWithTag("ap-1");
        assertEquals("Not installed", first.getName());
        assertEquals("This app", second.getName());
        activity.setFocus("ap-1");
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), started.getComponent().getPackageName());
    }

    /** OK on an app that is not installed but whose APK is already downloaded hands that APK to the installer. */
    @Test
    public void okOnAnAlreadyDownloadedAppInstallsIt() throws Exception {
        ArrayList<AppBean> apps = new ArrayList<>();
        apps.add(app(1, "com.example.notinstalled", "Not installed"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommandAppActivity.class)
                .putParcelableArrayListExtra("recomandApps", apps);
        RecommandAppActivity activity = Robolectric.buildActivity(RecommandAppActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File apk = new File(Config.SD_PATH, "1.apk");
        assertTrue(apk.getParentFile().mkdirs() || apk.getParentFile().isDirectory());
        assertTrue(apk.createNewFile() || apk.isFile());
        activity.setFocus("ap-0");
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals(apk.getAbsolutePath(), started.getData().getPath());
    }
}
