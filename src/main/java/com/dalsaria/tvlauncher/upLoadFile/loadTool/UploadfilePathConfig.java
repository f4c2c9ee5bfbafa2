package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import com.dalsaria.tvlauncher.util.SDUtil;

import java.io.File;

/**
 * <p/> <code>UploadfilePathConfig</code> .
 */
public class UploadfilePathConfig {

    //==============================================================================
    //================================多媒体缓存文件目录
    //==============================================================================

    /**
     * 多媒体缓存文件目录
     */
    public static String thumbsDir = SDUtil.getKuaichuanPath() + File.separator + "thumbs";

}
