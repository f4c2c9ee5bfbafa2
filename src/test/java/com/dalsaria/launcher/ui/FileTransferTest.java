package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File transfer: the home screen starts the local upload server; the status bar's upload button
 * opens the transfer screen, which shows the server's address and its QR code, and the server
 * answers the phone's upload page there.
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
    }
}
