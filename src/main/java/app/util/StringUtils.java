/*
 * String helpers: a blank check after trimming, equality that accepts nulls, and extraction of the
 * h5Url value from comma-separated click parameters.
 */
package app.util;

import android.text.TextUtils;

import app.ad.exception.AdException;

public final class StringUtils {
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean safeEquals(Object s1, Object s2) {
        return s1 == s2 || (s1 != null && s1.equals(s2));
    }


    /**
     * For "a:1,h5Url:x" this returns "x", the text after the first colon of the first entry
     * starting with h5Url; null or empty input returns "", and other input with no such value
     * throws AdException.
     */
    public static String parseH5Url(String clickParams) {
        String h5Url = "";
        if (!TextUtils.isEmpty(clickParams)) {
            String[] clickParamsArray = clickParams.split(",");
            for (String clickParam : clickParamsArray) {
                if (clickParam.startsWith("h5Url") && clickParam.contains(":")) {
                    h5Url = clickParam.substring(clickParam.indexOf(':') + 1, clickParam.length());
                    break;
                }
            }

            if (TextUtils.isEmpty(h5Url)) {
                throw new AdException("clickParams or h5Url Failure to conform to specifications!");
            }
        }

        return h5Url;

    }

}
