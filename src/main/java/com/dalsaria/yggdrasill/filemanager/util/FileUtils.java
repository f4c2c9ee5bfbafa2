package com.dalsaria.yggdrasill.filemanager.util;

import java.io.File;
import java.util.Locale;

/**
 * File kinds by extension, as the file lists show them.
 */
public class FileUtils {

    public enum FileType {
        none, folder, video, mp3, img, apk, recommend
    }

    private static final String[] VIDEO = {"mp4", "mkv", "avi", "rmvb", "rm", "flv", "wmv", "mov", "3gp", "ts", "mpg", "mpeg", "m4v", "vob", "webm"};
    private static final String[] MUSIC = {"mp3", "wav", "flac", "aac", "ogg", "wma", "m4a", "ape", "amr", "mid"};
    private static final String[] PICTURE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** The last part of the path. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.folder;
        }
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if ("apk".equals(extension)) {
            return FileType.apk;
        }
        if (contains(VIDEO, extension)) {
            return FileType.video;
        }
        if (contains(MUSIC, extension)) {
            return FileType.mp3;
        }
        if (contains(PICTURE, extension)) {
            return FileType.img;
        }
        return FileType.none;
    }

    private static boolean contains(String[] extensions, String extension) {
        for (String e : extensions) {
            if (e.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
