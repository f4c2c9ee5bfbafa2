package com.dalsaria.tvlauncher.cachedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexShortDaoTest {

    /** The home screen's shortcut slots keep an app (with its name) or a folder number, each in its slot. */
    @Test
    public void slotsKeepAnAppOrAFolder() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);

        IndexShortDao dao = IndexShortDao.getInstance(app);
        dao.saveShortCutIndex(2, "com.example.game");
        dao.saveShortCutIndex(4, "7");

        List<IndexShortDao.AppInfo> apps = new ArrayList<>();
        assertEquals("com.example.game", dao.getShortCutIndex(2, apps::add));
        assertEquals("Game", apps.get(0).name);
        assertEquals("7", dao.getShortCutIndex(4, apps::add));
        assertEquals("", dao.getShortCutIndex(3, apps::add));
        assertEquals("a folder is no app", 1, apps.size());
    }
}
