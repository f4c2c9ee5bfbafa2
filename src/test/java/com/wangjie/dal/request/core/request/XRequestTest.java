package com.wangjie.dal.request.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaria.standin.StandInRule;
import com.wangjie.dal.request.XHttpManager;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.gson.configuration.GsonExclude;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;

/**
 * Requests answered by the stand-in server.
 */
public class XRequestTest {
    public static class Answer {
        String name;
        int count;
        @GsonExclude
        String secret;
    }

    @Rule
    public final StandInRule standIn = new StandInRule();
    private final IRequestInterceptor channel = request -> request.addParameter("channel", "tv");
    private String server;

    @Before
    public void startServer() throws IOException {
        server = standIn.file("api", "{\"name\":\"tv\",\"count\":2,\"secret\":\"s\"}").up();
        XHttpManager.getInstance().addRequestInterceptor(channel);
    }

    @After
    public void stopServer() {
        XHttpManager.getInstance().getRequestInterceptors().remove(channel);
    }

    @Test
    public void postsItsParametersAndParsesTheAnswer() {
        Answer answer = XRequest.create(server + "/api").addParameter("topic", "home").addParameter("none", null)
                .observable(Answer.class).blockingFirst();
        assertEquals("tv", answer.name);
        assertEquals(2, answer.count);
        assertNull(answer.secret);
        assertEquals("> POST /api {channel=tv, topic=home}", standIn.request("> POST /api"));

        XRequest.create(server + "/api").get().addParameter("page", 2).observable(Answer.class).blockingFirst();
        assertEquals("> GET /api {channel=tv, page=2}", standIn.request("> GET /api"));
    }

    @Test
    public void aServerErrorReachesTheSubscriberAsAnError() {
        Throwable error = XRequest.create(server + "/broken").observable(Answer.class).test()
                .awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        assertTrue(error.getMessage(), error.getMessage().startsWith("HTTP 404"));
    }
}
