package com.dalsaria.tvlauncher;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The older screens' servers on 127.0.0.1: each path answers the body the test gives (others get
 * 404); the code's placeholder hosts reach it through the dalsaria.server setting.
 */
public class ScreensTestServer implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ScreensTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            String answer = answers.get(path);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("dalsaria.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public ScreensTestServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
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

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("dalsaria.server");
    }
}
