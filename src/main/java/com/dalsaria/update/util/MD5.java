package com.dalsaria.update.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encode(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
