package com.dalsaria.tvlauncher.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 字符串工具：md5 摘要（缓存文件名等），去掉重复字符（生成字体所需的字符集）。
 */
public class StringUtils {

    private static StringUtils instance;

    public static synchronized StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    /** 32 位小写十六进制 md5 */
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 每个字符只留第一次出现的那个，顺序不变 */
    public String removerepeatedchar(String text) {
        if (text == null) {
            return "";
        }
        Set<Integer> seen = new LinkedHashSet<>();
        text.codePoints().forEach(seen::add);
        StringBuilder sb = new StringBuilder();
        for (int cp : seen) {
            sb.appendCodePoint(cp);
        }
        return sb.toString();
    }
}
