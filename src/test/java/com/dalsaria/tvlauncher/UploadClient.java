package com.dalsaria.tvlauncher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/** What a phone's browser does: a multipart POST of one file to a server on this machine. */
public final class UploadClient {

    private UploadClient() {
    }

    /** Waits until something listens on the port (the servers start on their own thread). */
    public static void awaitListening(int port) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("nothing listens on " + port);
    }

    /** Returns the status code and body as "200 ok". */
    public static String upload(int port, String path, String fileName, String content) throws IOException {
        String boundary = "----upload" + System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body(boundary, fileName, content).getBytes(StandardCharsets.UTF_8));
        }
        return conn.getResponseCode() + " " + read(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream());
    }

    /** The same upload handed straight to a server's handler, as its worker thread would; returns the answer. */
    public static HttpResponse upload(HttpRequestHandler handler, String fileName, String content) throws Exception {
        String boundary = "----upload" + System.nanoTime();
        BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest("POST", "/upload");
        request.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        request.setEntity(new StringEntity(body(boundary, fileName, content), "UTF-8"));
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        handler.handle(request, response, new BasicHttpContext());
        return response;
    }

    private static String body(String boundary, String fileName, String content) {
        return "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n"
                + content + "\r\n--" + boundary + "--\r\n";
    }

    /** A form POST (what the phone's page sends to /sendappinfo); returns the body. */
    public static String post(int port, String path, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(conn.getInputStream());
    }

    public static String get(int port, String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        return conn.getResponseCode() + " " + read(conn.getInputStream());
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
