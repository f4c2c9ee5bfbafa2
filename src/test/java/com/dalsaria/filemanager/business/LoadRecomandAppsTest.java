package com.dalsaria.filemanager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.AppBean;
import com.dalsaria.filemanager.tools.http.HttpErrorType;
import com.dalsaria.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The file manager's recommended apps (ThirdView), from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoadRecomandAppsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private ArrayList<AppBean> apps;
    private HttpErrorType error;

    /** Loads as the file manager's third page does, inside its MainActivity. */
    private void load() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        final CountDownLatch done = new CountDownLatch(1);
        LoadRecomandApps.getInstance().startLoadApps(new LoadRecomandApps.OnLoadRecomandAppsBack() {
            @Override
            public void onLoadAppsEror(HttpErrorType errorType) {
                error = errorType;
                done.countDown();
            }

            @Override
            public void onLoadAppsBegin() {
            }

            @Override
            public void onLoadAppsProgress(AppBean bean) {
            }

            @Override
            public void onLoadAppsEnd(ArrayList<AppBean> datas) {
                apps = datas;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void showsTheServersApps() throws Exception {
        standIn.file("api/app_zjbb.php", "{\"isopen\":1,\"allnum\":2,\"1\":{\"appid\":12,\"apptitle\":\"WPS\","
                + "\"appico\":\"http://127.0.0.1/wps.png\",\"dburl\":\"\",\"downurl\":\"http://127.0.0.1/wps.apk\","
                + "\"packname\":\"cn.wps.moffice_eng\",\"appcode\":\"5\",\"appver\":\"1.0\"},\"2\":{\"appid\":13,"
                + "\"apptitle\":\"播放器\",\"appico\":\"\",\"dburl\":\"http://127.0.0.1/db.apk\",\"downurl\":\"\","
                + "\"packname\":\"com.player\",\"appcode\":\"2\",\"appver\":\"2.0\"}}").up();
        load();
        assertNull(error);
        assertEquals(2, apps.size());
        assertEquals("WPS", apps.get(0).getTitle());
        assertEquals("http://127.0.0.1/wps.apk", apps.get(0).getDbUrl());
        assertEquals("http://127.0.0.1/db.apk", apps.get(1).getDbUrl());
    }

    @Test
    public void serverDownIsARequestError() throws Exception {
        standIn.down();
        load();
        assertEquals(HttpErrorType.HTTP_REQUEST_ERROR, error);
    }
}
