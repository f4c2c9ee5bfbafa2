package com.dalsaria.tvlauncher.util;

import app.util.Md5Util;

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

    /** 32 位小写十六进制 md5（app.util.Md5Util） */
    public String md5(String text) {
        return Md5Util.getInstance().md5Hex(text);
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
