package com.dalsaria.tvlauncher.fileFast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.UploadClient;
import com.dalsaria.tvlauncher.upLoadFile.UploadFileView;
import com.dalsaria.tvlauncher.upLoadFile.core.FileUploadHandler;
import com.dalsaria.tvlauncher.upLoadFile.core.RemoteAppOnClickHandler;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServer;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.Config;
import com.dalsaria.tvlauncher.util.SDUtil;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FastFileTransActivityTest {
    @Rule
    public final StandInRule appStore = new StandInRule();

    /**
     * The transfer screen uses the upload server the launcher's screens started (on the next port when its
     * own is taken); a file a phone uploads shows up in its list once, and an app it sends is downloaded and
     * installed.
     */
    @Test
    public void uploadedFileIsListed() throws Exception {
        final byte[] apk = "not really an apk".getBytes("UTF-8");
        String apkUrl = appStore.file("game.apk", apk).up() + "/game.apk";
        ServerSocket taken = new ServerSocket(0);
        Config.PORT = taken.getLocalPort();
        int port = Config.PORT + 1;
        DeviceInfo2.setEnabled(true); // the agreement is accepted: a launcher screen starts the server 6 s after it opens
        Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ActivityController<FastFileTransActivity> controller = Robolectric.buildActivity(FastFileTransActivity.class).setup();
        FastFileTransActivity activity = controller.get();
        try {
            UploadClient.awaitListening(port);
            assertTrue(WebServer.addr.endsWith(":" + port));

            assertEquals("200 ok", UploadClient.upload(port, "/upload", "photo list.txt", "from the phone"));

            UploadFileView row = null;
            for (int i = 0; i < 200 && row == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the receiver's delayed hand-over
                ArrayList<View> rows = new ArrayList<>();
                activity.getWindow().getDecorView().findViewsWithText(rows, "photo list.txt", View.FIND_VIEWS_WITH_TEXT);
                for (View v : rows) {
                    for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
                        if (p instanceof UploadFileView) {
                            row = (UploadFileView) p;
                        }
                    }
                }
            }
            assertNotNull("the upload is not listed", row);
            assertEquals("photo list.txt", row.getEntity().getName());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ArrayList<View> names = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(names, "photo list.txt", View.FIND_VIEWS_WITH_TEXT);
            assertEquals("one upload, one row", 1, names.size());

            // the QR screen encodes the server's address
            RelativeLayout qr = (RelativeLayout) ((ViewGroup) Robolectric.setupActivity(QRcodeActivity.class)
                    .findViewById(android.R.id.content)).getChildAt(0);
            assertNotNull(((ImageView) qr.getChildAt(1)).getDrawable());

            // an app sent from the phone's app list is downloaded and handed to the installer
            assertTrue(UploadClient.post(port, "/sendappinfo", "appid=7&url=" + apkUrl
                    + "&title=Game&packname=com.example.game&md5v=0&appico=0&reurl=0&reurl2=0").contains("\"status\":200"));
            Intent install = null;
            for (int i = 0; i < 200 && install == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(started.getAction())) {
                        install = started;
                    }
                }
            }
            assertNotNull("the sent app is not installed", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            Base.getInstance().quit();
            controller.destroy();
            taken.close();
        }
    }

    /** An upload the TV cannot write (a name longer than its file system takes) is answered as failed, not ok. */
    @Test
    public void uploadThatCannotBeWrittenIsNotAnsweredOk() throws Exception {
        HttpResponse response = UploadClient.upload(new FileUploadHandler(), "家庭旅行照片".repeat(20) + ".txt", "from the phone");
        assertEquals(400, response.getStatusLine().getStatusCode());
    }

    /** The page sent with no file chosen (an empty file name) saves nothing. */
    @Test
    public void uploadWithNoFileChosenSavesNothing() throws Exception {
        UploadClient.upload(new FileUploadHandler(), "", "");
        assertArrayEquals(new String[0], new File(SDUtil.getKuaichuanPath()).list());
    }

    /** An app sent with its optional fields empty (no md5, no mirrors) is still downloaded and installed. */
    @Test
    public void appSentWithEmptyFieldsIsInstalled() throws Exception {
        String apkUrl = appStore.file("tool.apk", "a small apk").up() + "/tool.apk";
        BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest("POST", "/sendappinfo");
        request.setEntity(new StringEntity("appid=8&url=" + apkUrl
                + "&title=Tool&packname=com.example.tool&md5v=&appico=&reurl=&reurl2="));
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        new RemoteAppOnClickHandler(RuntimeEnvironment.getApplication()).handle(request, response, new BasicHttpContext());
        assertTrue(EntityUtils.toString(response.getEntity()).contains("\"status\":200"));
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the sent app is not installed", install);
        assertEquals("a small apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }
}
