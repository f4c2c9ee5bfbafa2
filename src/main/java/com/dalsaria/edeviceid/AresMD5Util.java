package com.dalsaria.edeviceid;

import com.dalsaria.library.support.encrypt.Md5Util;

public final class AresMD5Util {

    private static final AresMD5Util INSTANCE = new AresMD5Util();

    public static AresMD5Util getInstance() {
        return INSTANCE;
    }

    /**
     * 32 lower-case hex digits.
     */
    public String md5(String text) {
        return Md5Util.md5(text);
    }
}
