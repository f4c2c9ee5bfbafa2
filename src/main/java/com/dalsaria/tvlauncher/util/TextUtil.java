/*
 * Treats null, empty and whitespace-only strings as empty.
 */
package com.dalsaria.tvlauncher.util;

import android.text.TextUtils;

public class TextUtil {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }
}
