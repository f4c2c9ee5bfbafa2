package com.dalsaria.tvlauncher.util;

/**
 * DES 加密请求参数，与 CryptoUtil.encode 同一算法和密钥。
 */
public class DES {

    public static String encode(String str) throws Exception {
        return CryptoUtil.encode(str);
    }
}
