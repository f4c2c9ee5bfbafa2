package com.dalsaria.launcher.statistics;

import com.dalsaria.tvlauncher.util.DES;

/**
 * Encodes the report fields with the launcher's DES (tvlauncher.util.DES).
 */
public class SpiderDesHelper {
    private static final SpiderDesHelper instance = new SpiderDesHelper();

    public static SpiderDesHelper getInstance() {
        return instance;
    }

    public String encode(String text) throws Exception {
        return DES.encode(text == null ? "" : text);
    }
}
