/*
 * Holds the upload port as a mutable static field, 5566 by default.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

/**
 * Client上传文件的Config
 * @Title: Config
 */
public class Config {
    public static int PORT = 5566;

    public Config() {
        super();
    }

}
