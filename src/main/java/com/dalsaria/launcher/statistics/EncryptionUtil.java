package com.dalsaria.launcher.statistics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncryptionUtil {
    /**
     * URL-encodes as UTF-8; null becomes "".
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
