/*
 * Stand-in for the servers the launcher talks to: the launcher's API (wallpapers, weather,
 * recommended and updatable apps, global config, WeChat binding), the app store, the self-update
 * check, statistics and push reports, the ad server and the quiz game's server. Those servers are
 * not to be had; this is no rebuild of them. It answers each request with the file of the data
 * folder that lies at the request's path (a folder's answer is its index.json; a missing file is a
 * 404), and has no answers of its own. Where a protocol encodes its messages it applies that
 * encoding: the update check's answer is DES-encoded and its parameters decoded for the log
 * (com.dalsaria.update.util.DES), and the ad SDK's AES-encrypted "key" parameter is decrypted for
 * the log with the keys listed in the data folder's standin.properties (ad.keys, comma-separated).
 * In text answers "${server}" stands for its own address, so that the URLs they hand out (icons,
 * downloads) follow the port it serves on.
 * Every request is logged, with its parameters, so that what the app reports can be seen.
 *
 * The app reaches it through the system property dalsaria.server (com.dalsaria.config.Servers).
 * Run: java -cp ... com.dalsaria.standin.StandIn [data folder] [port]  (the README has the command).
 */
package com.dalsaria.standin;

import com.dalsaria.update.util.DES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandIn {

    /** The update check (UpdateBackService): DES-encoded parameters and answer. */
    private static final String UPDATE_PATH = "api/update";
    /** The ad server (ApiEndpoints): parameters AES-encrypted into one "key" parameter. */
    private static final String AD_PATH = "dbGold/";
    /** Stands for this server's own address (http://127.0.0.1:PORT) in the data's answers. */
    private static final String SERVER = "${server}";

    private final File data;
    private final PrintStream log;
    private final List<byte[]> adKeys = new ArrayList<>();
    private HttpServer server;
    private String address;

    public StandIn(File data, PrintStream log) throws IOException {
        this.data = data.getCanonicalFile();
        this.log = log;
        File settings = new File(this.data, "standin.properties");
        if (settings.isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(settings)) {
                properties.load(in);
            }
            for (String key : properties.getProperty("ad.keys", "").split(",")) {
                if (!key.trim().isEmpty()) {
                    adKeys.add(Arrays.copyOf(key.trim().getBytes(StandardCharsets.UTF_8), 16));
                }
            }
        }
    }

    /** Listens on 127.0.0.1 at the port (0: a free one) and returns the base URL for dalsaria.server. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI(); // "//b1/nav/.." parses with "b1" as its authority
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath())
                    .replaceAll("/+", "/").replaceAll("^/|/$", "");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(params(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0) {
                params.put("(body)", type != null && type.startsWith("multipart/")
                        ? body.length + " bytes " + type : new String(body, StandardCharsets.UTF_8));
            }
            decodeForLog(path, params);
            log.println("> " + exchange.getRequestMethod() + " /" + path + " " + params);

            File file = new File(data, path).getCanonicalFile();
            if (file.isDirectory()) {
                file = new File(file, "index.json");
            }
            if (!file.getPath().startsWith(data.getPath()) || !file.isFile()) {
                log.println("< 404 /" + path);
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] answer = Files.readAllBytes(file.toPath());
            String answerType = contentType(file.getName(), answer);
            if (answerType.contains("charset")) { // a text answer names this server's address as SERVER
                answer = new String(answer, StandardCharsets.UTF_8).replace(SERVER, address).getBytes(StandardCharsets.UTF_8);
            }
            if (path.equals(UPDATE_PATH)) {
                answer = DES.encode(new String(answer, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", answerType);
            log.println("< 200 " + data.toPath().relativize(file.toPath()) + " (" + answer.length + " bytes)");
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (Exception e) {
            log.println("< 500 " + e);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Replaces the encoded parameters of the update check and the ad server by their plain text. */
    private void decodeForLog(String path, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            try {
                if (path.equals(UPDATE_PATH) && !param.getKey().equals("token")) {
                    param.setValue(DES.decryptDES(param.getValue()));
                } else if (path.startsWith(AD_PATH) && param.getKey().equals("key")) {
                    param.setValue(decryptAes(param.getValue()));
                }
            } catch (Exception notEncoded) {
                // logged as received
            }
        }
    }

    private String decryptAes(String text) throws Exception {
        for (byte[] key : adKeys) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
            } catch (Exception wrongKey) {
                // try the next key
            }
        }
        return text;
    }

    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String contentType(String name, byte[] answer) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String text = new String(answer, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "src/test/resources/standin");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        String url = new StandIn(data, System.out).start(port);
        System.out.println("stand-in server at " + url + " answering from " + data.getCanonicalPath()
                + " (start the app with -Ddalsaria.server=" + url + ")");
    }
}
