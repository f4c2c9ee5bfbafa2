package com.dalsaria.config;

/**
 * The one setting that points the servers' base URLs at another machine: the system property
 * "dalsaria.server" (e.g. "http://127.0.0.1:8080"), when set, replaces the scheme, host and port of
 * every URL passed through resolve (its path, if any, stays); unset, the code's own URLs stand.
 */
public final class Servers {
    public static final String PROPERTY = "dalsaria.server";

    private Servers() {
    }

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }
}
