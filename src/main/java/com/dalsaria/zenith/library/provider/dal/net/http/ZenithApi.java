package com.dalsaria.zenith.library.provider.dal.net.http;

import com.dalsaria.config.Servers;

/**
 * Where the game's server is. The system property zenith.api.url (for example
 * -Dzenith.api.url=http://127.0.0.1:8080/) points every request at another server; the launcher's
 * one setting dalsaria.server (com.dalsaria.config.Servers), when set, moves it to that server's host.
 */
public final class ZenithApi {
    private ZenithApi() {
    }

    public static final String DEFAULT_BASE_URL = "http://api.zenith.example/";

    public static String baseUrl() {
        return Servers.resolve(System.getProperty("zenith.api.url", DEFAULT_BASE_URL));
    }

    public static String url(String path) {
        return baseUrl() + path;
    }
}
