package com.dalsaria.zenith.library.provider.dal.net.http;

/**
 * Where the game's server is. The system property zenith.api.url (for example
 * -Dzenith.api.url=http://127.0.0.1:8080/) points every request at another server.
 */
public final class ZenithApi {
    private ZenithApi() {
    }

    public static final String DEFAULT_BASE_URL = "http://api.zenith.example/";

    public static String baseUrl() {
        return System.getProperty("zenith.api.url", DEFAULT_BASE_URL);
    }

    public static String url(String path) {
        return baseUrl() + path;
    }
}
