package com.dalsaria.zenith.library;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game server on 127.0.0.1 for the tests: each path answers the JSON the test gives (others get
 * 404), and every request is kept as "path?query body". The game is pointed at it through the
 * zenith.api.url setting.
 */
public class ZenithTestServer implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ZenithTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " "
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String answer = answers.get(path);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("zenith.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public ZenithTestServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public String find(String prefix) {
        for (String request : requests) {
            if (request.startsWith(prefix)) {
                return request;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until condition holds (the requests run on io threads); fails after 10 s.
     */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 10 s");
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("zenith.api.url");
    }
}
