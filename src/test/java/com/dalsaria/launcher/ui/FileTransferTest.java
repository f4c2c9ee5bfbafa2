package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.file.FileFastImagePreviewActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

/**
 * File transfer: the home screen starts the local upload server; the status bar's upload button
 * opens the transfer screen, which shows the server's address and its QR code, and the server
 * answers the phone's upload page there; a picture uploaded to it is listed with its day and opens in the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class FileTransferTest {

    @Test
    public void theTransferScreenShowsTheUploadServer() throws Exception {
        LauncherScreens.returningUser();
        MainActivity home = LauncherScreens.home();
        LauncherScreens.settle(5000);
        LauncherScreens.statusBarButton(home, R.id.layout_status_bar_focus_upload);
        FileFastTransmissionActivity transfer = LauncherScreens.next(FileFastTransmissionActivity.class);
        LauncherScreens.settle(500);

        String address = ((TextView) transfer.findViewById(R.id.activity_file_fast_no_file_url_ftv)).getText().toString();
        assertTrue(address, address.matches(".*\\..*:\\d+"));
        assertNotNull(((ImageView) transfer.findViewById(R.id.activity_file_fast_no_file_zxing_fiv)).getDrawable());
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/wap").openConnection();
        assertEquals(200, page.getResponseCode());

        upload("http://127.0.0.1:" + port + "/upload", "photo.png");
        ViewGroup files = transfer.findViewById(R.id.activity_file_fast_file_rv);
        for (int i = 0; i < 30 && files.getChildCount() == 0; i++) {
            LauncherScreens.settle(300);
            Thread.sleep(100); // the upload is stored and listed on background threads
        }
        assertEquals("photo.png", ((TextView) files.getChildAt(0).findViewById(R.id.adapter_file_fast_info_title_ftv)).getText().toString());
        assertEquals("上传时间：" + LocalDate.now(), ((TextView) files.getChildAt(0).findViewById(R.id.adapter_file_fast_info_time_ftv)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        files.getChildAt(0).findViewById(R.id.adapter_file_fast_open_ftv).requestFocus();
        LauncherScreens.press(transfer, KeyEvent.KEYCODE_DPAD_CENTER);
        LauncherScreens.next(FileFastImagePreviewActivity.class);
    }

    /** What the phone's upload page sends: one file in a multipart form. */
    private static void upload(String url, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            out.write(png.toByteArray());
            out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
    }
}
