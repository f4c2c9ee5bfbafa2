package com.dalsaria.tvlauncher.util;

import android.util.Base64;

/**
 * 加密结果转为文字（Base64，不换行），以便放入请求参数。
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
