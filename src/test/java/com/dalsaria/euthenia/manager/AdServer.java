package com.dalsaria.euthenia.manager;

import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: an HTTP server on 127.0.0.1 that answers each path with the body a test gives it
 * (404 otherwise) and records what it was asked.
 */
public class AdServer implements Closeable {
    public final HttpServer server;
    public final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();

    public static class Call {
        public String method;
        public String path;
        public Uri params;

        public String param(String name) {
            return params.getQueryParameter(name);
        }
    }

    public AdServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            call.params = Uri.parse("http://x/?" + (query != null ? query : "") + (body.isEmpty() ? "" : "&" + body));
            calls.add(call);
            byte[] answer = answers.get(call.path);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public Call call(String path) {
        for (Call call : calls) {
            if (call.path.equals(path)) {
                return call;
            }
        }
        return null;
    }

    /**
     * The JSON that EncryptParamsHandler encrypted into a request's "key" parameter.
     */
    public static JSONObject decryptKey(Call call, byte[] secret) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(secret, 16), "AES"));
        return new JSONObject(new String(cipher.doFinal(Base64.decode(call.param("key"), Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds of real time.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
