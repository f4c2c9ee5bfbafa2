package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.dalsaria.tvlauncher.UploadClient;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.Config;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.FileUpHandler;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.database.SqliteManager;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    /** The assistant's service serves its pages and takes an upload: the file is saved, listed and announced. */
    @Test
    public void uploadedFileIsSavedListedAndAnnounced() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            Config.PORT = free.getLocalPort();
        }
        ServiceController<RemoteService> service = Robolectric.buildService(RemoteService.class).create().startCommand(0, 1);
        try {
            UploadClient.awaitListening(Config.PORT);
            assertTrue(UploadClient.get(Config.PORT, "/wap").contains("multipart/form-data"));

            assertEquals("200 ok", UploadClient.upload(Config.PORT, "/upload", "note.txt", "hello tv"));

            File saved = new File(AppConfig.FileDir, "note.txt");
            Application app = RuntimeEnvironment.getApplication();
            Intent alert = null;
            for (int i = 0; i < 100 && alert == null; i++) {
                Thread.sleep(50);
                for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                    if ("com.trans.filehelper.action.alert".equals(intent.getAction())) {
                        alert = intent;
                    }
                }
            }
            assertEquals("hello tv", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            assertEquals("note.txt", alert.getStringExtra("name"));
            assertEquals(FileEntity.FileType.txt.ordinal(), alert.getIntExtra("type", -1));

            SqliteManager db = new SqliteManager(app);
            db.open();
            try (Cursor rows = db.queryAll()) {
                assertTrue(rows.moveToFirst());
                assertEquals("note.txt", rows.getString(rows.getColumnIndex(SqliteManager.FIELD_NAME)));
                assertEquals(saved.getAbsolutePath(), rows.getString(rows.getColumnIndex(SqliteManager.FIELD_PATH)));
            }
            db.close();

            // the same name again keeps the first file and saves the second beside it
            assertEquals("200 ok", UploadClient.upload(Config.PORT, "/upload", "note.txt", "second"));
            File second = new File(AppConfig.FileDir, "note(1).txt");
            for (int i = 0; i < 100 && !second.exists(); i++) {
                Thread.sleep(50);
            }
            assertEquals("hello tv", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            assertEquals("second", new String(Files.readAllBytes(second.toPath()), "UTF-8"));
        } finally {
            service.destroy();
        }
    }

    /** An upload the TV cannot write (a name longer than its file system takes) is answered as failed, not ok. */
    @Test
    public void uploadThatCannotBeWrittenIsNotAnsweredOk() throws Exception {
        AppConfig.FileDir = Files.createTempDirectory("upload").toString();
        HttpResponse response = UploadClient.upload(new FileUpHandler(), "家庭旅行照片".repeat(20) + ".txt", "hello tv");
        assertEquals(HttpStatus.SC_BAD_REQUEST, response.getStatusLine().getStatusCode());
    }

    /** The page sent with no file chosen (an empty file name) saves nothing. */
    @Test
    public void uploadWithNoFileChosenSavesNothing() throws Exception {
        File dir = Files.createTempDirectory("upload").toFile();
        AppConfig.FileDir = dir.getPath();
        UploadClient.upload(new FileUpHandler(), "", "");
        assertArrayEquals(new String[0], dir.list());
    }

    /** The service keeps the thumbnails in their own folder, apart from the uploaded files. */
    @Test
    public void thumbnailsHaveTheirOwnFolder() {
        ServiceController<RemoteService> service = Robolectric.buildService(RemoteService.class).create().startCommand(0, 1);
        service.destroy();
        assertEquals(new File(AppConfig.FileDir, "thumbnails").getAbsolutePath(), AppConfig.thumbsDir);
    }
}
