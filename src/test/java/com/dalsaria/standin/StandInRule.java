package com.dalsaria.standin;

import com.dalsaria.config.Servers;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: the stand-in server (stubs/com/dalsaria/standin) on a free 127.0.0.1 port, answering
 * from a data folder the test writes, with the app's setting dalsaria.server pointed at it; or,
 * after down(), pointed at a port where nothing listens.
 */
public class StandInRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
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
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public void up() throws IOException {
        standIn = new StandIn(folder.getRoot(), System.out);
        System.setProperty(Servers.PROPERTY, standIn.start(0));
    }

    public void down() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(Servers.PROPERTY, "http://127.0.0.1:" + free.getLocalPort());
        }
    }
}
