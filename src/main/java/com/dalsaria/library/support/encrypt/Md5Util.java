package com.dalsaria.library.support.encrypt;

public final class Md5Util {

    private Md5Util() {
    }

    /**
     * The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits; "" for null (app.util.Md5Util).
     */
    public static String md5(String text) {
        return app.util.Md5Util.getInstance().md5Hex(text);
    }
}
