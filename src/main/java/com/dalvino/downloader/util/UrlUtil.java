package com.dalvino.downloader.util;

public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The url with its spaces escaped, as HttpURLConnection needs it.
     */
    public static String formatUrl(String url) {
        return url.replace(" ", "%20");
    }
}
