package com.dalsaria.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalsaria.config.Servers;
import com.dalsaria.update.service.UpdateBackService;
import com.dalsaria.update.util.DES;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private HttpServer server;

    /** Serves the DES-encoded update answer for the given version code on 127.0.0.1. */
    private void serve(int code) throws Exception {
        JSONObject answer = new JSONObject().put("appkey", "key").put("code", code).put("update", "Yes")
                .put("new_version", "2.0").put("apk_url", "http://127.0.0.1/app.apk").put("size", "12M")
                .put("update_log", "新功能").put("update_mdl", "0").put("is_mkt_upt", "No")
                .put("dbsc_downurl", "").put("detail_url", "detail");
        byte[] body = DES.encode(answer.toString()).getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/update", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(Servers.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(Servers.PROPERTY);
        server.stop(0);
    }

    /** Runs an update check as the About screen does and returns what whetherUpdate was told. */
    private boolean check() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final boolean[] told = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        Update update = new Update(activity, "key");
        update.setChannel("test");
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean hasUpdate) {
                told[0] = hasUpdate;
                done.countDown();
            }
        });
        update.startUpdate(false);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateBackService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateBackService.class, service).create().startCommand(0, 1);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return told[0];
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        serve(1);
        assertEquals(false, check());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
