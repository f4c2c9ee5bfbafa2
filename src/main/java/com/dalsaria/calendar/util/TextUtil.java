/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.dalsaria.calendar.util;

import android.text.TextUtils;

public class TextUtil {
    public static boolean isEmpty(String content) {
        return TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim());
    }
}
