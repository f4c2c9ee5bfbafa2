package com.dalsaria.tvlauncher.util;

import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;

import java.io.File;

/**
 * 文件：删除文件或目录，是否图片。
 */
public class FileUtils {

    /** 删除目录及其内容；是文件时删除文件 */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    public static boolean delete(File file) {
        return deleteDir(file);
    }

    public static boolean isPhoto(File file) {
        return file.isFile() && FileTypeUtils.isPhoto(FileTypeUtils.getInstance().getExtensionName(file.getName()));
    }
}
