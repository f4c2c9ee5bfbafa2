package com.dalsaria.zenith.library.provider.dal.net.http;

import com.dalsaria.config.Servers;

/**
 * Where the game's server is; the launcher's one setting dalsaria.server (com.dalsaria.config.Servers),
 * when set, moves it to that server's host.
 */
public final class ZenithApi {
    private ZenithApi() {
    }

    public static final String DEFAULT_BASE_URL = "http://api.zenith.example/";

    public static String baseUrl() {
        return Servers.resolve(DEFAULT_BASE_URL);
    }

    public static String url(String path) {
        return baseUrl() + path;
    }
}
