package com.dalsaria.tvlauncher.fileFast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.UploadClient;
import com.dalsaria.tvlauncher.upLoadFile.UploadFileView;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServer;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.Config;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FastFileTransActivityTest {

    /** The transfer screen starts the upload server; a file a phone uploads shows up in its list. */
    @Test
    public void uploadedFileIsListed() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            Config.PORT = free.getLocalPort();
        }
        ActivityController<FastFileTransActivity> controller = Robolectric.buildActivity(FastFileTransActivity.class).setup();
        FastFileTransActivity activity = controller.get();
        try {
            UploadClient.awaitListening(Config.PORT);
            assertTrue(WebServer.addr.endsWith(":" + Config.PORT));

            assertEquals("200 ok", UploadClient.upload(Config.PORT, "/upload", "photo list.txt", "from the phone"));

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

            // the QR screen encodes the server's address
            RelativeLayout qr = (RelativeLayout) ((ViewGroup) Robolectric.setupActivity(QRcodeActivity.class)
                    .findViewById(android.R.id.content)).getChildAt(0);
            assertNotNull(((ImageView) qr.getChildAt(1)).getDrawable());
        } finally {
            Base.getInstance().quit();
            controller.destroy();
        }
    }
}
