package com.dalsaria.update.util;

import app.util.Md5Util;

public class MD5 {

    /** Lower-case hex MD5 of the UTF-8 text (app.util.Md5Util). */
    public static String encode(String text) {
        return Md5Util.getInstance().md5Hex(text);
    }
}
