package com.dalvino.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final byte[] BODY = new byte[96 * 1024];

    static {
        new Random(7).nextBytes(BODY);
    }

    /** A local HTTP server that sends BODY slowly and honours "Range: bytes=N-". */
    private ServerSocket server;
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final List<DownloadStatus> seen = Collections.synchronizedList(new ArrayList<DownloadStatus>());
    private DownloadManager manager;
    private DataWatcher watcher;
    /** Whether the server leaves out Content-Length, as a streamed answer does. */
    private volatile boolean noLength;

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        watcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry data) {
                seen.add(data.status);
            }
        };
        manager.addObserver(watcher);
    }

    @After
    public void tearDown() throws Exception {
        manager.removeObserver(watcher);
        server.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            int from = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range: bytes=")) {
                    ranges.add(line);
                    from = Integer.parseInt(line.substring(13, line.indexOf('-')));
                }
            }
            OutputStream out = s.getOutputStream();
            String status = from > 0 ? "206 Partial Content" : "200 OK";
            out.write(("HTTP/1.1 " + status + (noLength ? "" : "\r\nContent-Length: " + (BODY.length - from))
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            for (int i = from; i < BODY.length; i += 2048) {
                out.write(BODY, i, Math.min(2048, BODY.length - i));
                out.flush();
                Thread.sleep(10);
            }
        } catch (Exception ignored) {
            // the client went away (pause or cancel)
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The status the watchers were told last. */
    private DownloadStatus last() {
        synchronized (seen) {
            return seen.isEmpty() ? null : seen.get(seen.size() - 1);
        }
    }

    private DownloadEntry entry(String id) {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/" + id + ".apk";
        return new DownloadEntry(id, url, "App " + id, null, "com.example." + id, null);
    }

    /** A paused download stops part way, resumes from its offset with a Range request and ends whole. */
    @Test
    public void pausesAndResumesToTheWholeFile() throws Exception {
        DownloadEntry entry = entry("a");
        manager.add(entry);
        await(() -> entry.currentLength > BODY.length / 4);
        manager.pause(entry);
        await(() -> last() == DownloadStatus.paused);
        assertTrue(entry.currentLength < BODY.length);
        assertEquals(DownloadStatus.paused, manager.findState("a"));

        manager.resume(entry);
        await(() -> last() == DownloadStatus.completed);

        File file = manager.getDownloadFile(entry.url);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(100f, entry.progress, 0f);
        assertEquals(1, ranges.size());
        assertTrue(seen.contains(DownloadStatus.downloading));
        assertTrue(seen.contains(DownloadStatus.paused));
        assertEquals(DownloadStatus.completed, manager.findState("a"));
    }

    /** Resume pressed before the paused task has stopped still brings the whole file. */
    @Test
    public void resumeRightAfterPauseEndsWhole() throws Exception {
        DownloadEntry entry = entry("c");
        manager.add(entry);
        await(() -> entry.currentLength > BODY.length / 4);
        manager.pause(entry);
        manager.resume(entry);
        await(() -> last() == DownloadStatus.completed);
        assertEquals(DownloadStatus.completed, manager.findState("c"));
        assertArrayEquals(BODY, Files.readAllBytes(manager.getDownloadFile(entry.url).toPath()));
    }

    /** A server that sends no Content-Length still gives the whole file. */
    @Test
    public void downloadsWithoutContentLength() throws Exception {
        noLength = true;
        DownloadEntry entry = entry("d");
        manager.add(entry);
        await(() -> last() == DownloadStatus.completed);
        assertEquals(DownloadStatus.completed, manager.findState("d"));
        assertArrayEquals(BODY, Files.readAllBytes(manager.getDownloadFile(entry.url).toPath()));
    }

    /** A cancelled download stops and its partial file is deleted. */
    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        DownloadEntry entry = entry("b");
        manager.add(entry);
        await(() -> entry.currentLength > 0);
        manager.cancel(entry);
        await(() -> last() == DownloadStatus.cancelled);
        assertFalse(manager.getDownloadFile(entry.url).exists());
        assertEquals(0, entry.currentLength);
        assertEquals(DownloadStatus.cancelled, manager.findState("b"));
    }
}
