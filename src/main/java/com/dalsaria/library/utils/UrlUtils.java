/*
 * isUrl accepts a string only when it starts with one of five scheme prefixes, ignoring case.
 * numericPattern matches strings of digits and hyphens only, such as "123-45".
 */
package com.dalsaria.library.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class UrlUtils {
    public static Pattern numericPattern = Pattern.compile("^[0-9\\-]+$");

    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        String s = url.toLowerCase();
        if (s.startsWith("https://") || s.startsWith("http://") || s.startsWith("ftp://") || s.startsWith("rtsp://") || s.startsWith("mms://")) {
            return true;
        }

        return false;
    }
}
