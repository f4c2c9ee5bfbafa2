/*
 * Fixed storage paths for the launcher, computed once when the class loads from the external
 * storage root; the image cache folder lies under DATA_PATH.
 */
package com.dalsaria.www.cache;

import android.os.Environment;

/**
 * 缓存框架工具包
 */
public class CacheToolsCustom {
    public static class ConstantToolCustom {
        //文件的根目录
        public static final String DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/DBLauncher/";
        //缓存图片的地址
        public static final String IMAGE_CACHE_PATH = DATA_PATH + "cache/pics/";
    }
}
