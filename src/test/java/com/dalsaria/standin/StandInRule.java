package com.dalsaria.standin;

import com.dalsaria.config.Servers;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in server (stubs/com/dalsaria/standin) on a free 127.0.0.1 port, answering
 * from a data folder the test writes, with the app's setting dalsaria.server pointed at it; or,
 * after down(), pointed at a port where nothing listens. What the stand-in logs of each request
 * is kept for request(path).
 */
public class StandInRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private StandIn standIn;

    @Override
    protected void before() throws Throwable {
        folder.create();
    }

    @Override
    protected void after() {
        System.clearProperty(Servers.PROPERTY);
        if (standIn != null) {
            standIn.stop();
        }
        folder.delete();
    }

    /** Writes a data file at the request path it answers. */
    public StandInRule file(String path, String content) throws IOException {
        return file(path, content.getBytes(StandardCharsets.UTF_8));
    }

    public StandInRule file(String path, byte[] content) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return this;
    }

    /** Returns the base URL (also set as dalsaria.server). */
    public String up() throws IOException {
        standIn = new StandIn(folder.getRoot(), new PrintStream(log, true, StandardCharsets.UTF_8));
        System.setProperty(Servers.PROPERTY, standIn.start(0));
        return System.getProperty(Servers.PROPERTY);
    }

    public void down() throws IOException {
        if (standIn != null) {
            standIn.stop();
            standIn = null;
        }
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(Servers.PROPERTY, "http://127.0.0.1:" + free.getLocalPort());
        }
    }

    /**
     * The first request whose line, as the stand-in logged it ("> POST /path {name=value, ...}"), holds
     * the text (a path, a parameter); null before one came.
     */
    public String request(String text) {
        for (String line : new String(log.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("> ") && line.contains(text)) {
                return line;
            }
        }
        return null;
    }

    /** How many requests' lines hold the text. */
    public long count(String text) {
        return java.util.Arrays.stream(new String(log.toByteArray(), StandardCharsets.UTF_8).split("\n"))
                .filter(line -> line.startsWith("> ") && line.contains(text)).count();
    }

    /** Runs the main looper until the condition holds (answers come on other threads); fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 10 s");
        }
    }
}
