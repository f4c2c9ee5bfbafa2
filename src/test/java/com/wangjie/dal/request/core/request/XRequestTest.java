package com.wangjie.dal.request.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.wangjie.dal.request.XHttpManager;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.gson.configuration.GsonExclude;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests answered by a server on 127.0.0.1.
 */
public class XRequestTest {
    public static class Answer {
        String name;
        int count;
        @GsonExclude
        String secret;
    }

    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();
    private final IRequestInterceptor channel = request -> request.addParameter("channel", "tv");

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean ok = exchange.getRequestURI().getPath().equals("/api");
            byte[] answer = (ok ? "{\"name\":\"tv\",\"count\":2,\"secret\":\"s\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        XHttpManager.getInstance().addRequestInterceptor(channel);
    }

    @After
    public void stopServer() {
        XHttpManager.getInstance().getRequestInterceptors().remove(channel);
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postsItsParametersAndParsesTheAnswer() {
        Answer answer = XRequest.create(url("/api")).addParameter("topic", "home").addParameter("none", null)
                .observable(Answer.class).blockingFirst();
        assertEquals("tv", answer.name);
        assertEquals(2, answer.count);
        assertNull(answer.secret);
        assertEquals("POST /api channel=tv&topic=home", received.get());

        XRequest.create(url("/api")).get().addParameter("page", 2).observable(Answer.class).blockingFirst();
        assertEquals("GET /api?channel=tv&page=2 ", received.get());
    }

    @Test
    public void aServerErrorReachesTheSubscriberAsAnError() {
        Throwable error = XRequest.create(url("/broken")).observable(Answer.class).test()
                .awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        assertTrue(error.getMessage(), error.getMessage().startsWith("HTTP 500"));
    }
}
