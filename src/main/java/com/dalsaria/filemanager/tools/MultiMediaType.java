package com.dalsaria.filemanager.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity.FileType;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.ThumbnailImageWorker;

import java.io.File;

/**
 * The kind of a file by its extension: music, video, picture or APK.
 */
public class MultiMediaType {
    public static final int FILE_TYPE_NONE = 0;
    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO = 2;

    private FileType type(File file) {
        return FileTypeUtils.getInstance().getFileType(file);
    }

    /** FILE_TYPE_AUDIO, FILE_TYPE_VIDEO or FILE_TYPE_NONE. */
    public int getMediaFileType(String path) {
        FileType type = type(new File(path));
        return type == FileType.mp3 ? FILE_TYPE_AUDIO : type == FileType.video ? FILE_TYPE_VIDEO : FILE_TYPE_NONE;
    }

    public boolean isAudioFile(int mediaFileType) {
        return mediaFileType == FILE_TYPE_AUDIO;
    }

    public boolean isVideoFile(int mediaFileType) {
        return mediaFileType == FILE_TYPE_VIDEO;
    }

    public boolean isImageFile(File file) {
        return type(file) == FileType.img;
    }

    public boolean isApkFile(File file) {
        return type(file) == FileType.apk;
    }

    /** The icon inside the APK file, or null. */
    public Drawable getApkIcon(String path, Context context) {
        return ThumbnailImageWorker.getInstance().getApkIcon(context, path);
    }
}
