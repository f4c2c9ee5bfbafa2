package com.dalsaria.tvlauncher.upLoadFile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;

public class CommonHandlerTest {

    /** A path that climbs out of the assets is refused before the assets are opened. */
    @Test
    public void refusesPathsOutsideTheAssets() {
        CommonHandler handler = new CommonHandler(null);
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        handler.handle(new BasicHttpRequest("GET", "/html/../../secret.js"), response, new BasicHttpContext());
        assertEquals(404, response.getStatusLine().getStatusCode());
        assertNull(response.getEntity());
    }
}
