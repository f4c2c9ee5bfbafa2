package com.dalsaria.launcher.util;

import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;

/**
 * Pictures on disk for the wallpaper and screensaver screens.
 */
public class FileUtils2 {

    /**
     * The file name of a path or URL, with or without its extension ("" when there is none).
     */
    public static String getFileName(String path, boolean withExtension) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return withExtension || dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Copies a file into a folder under the given name (the folder is made when missing).
     */
    public static File copyFile(File source, File directory, String name) throws IOException {
        directory.mkdirs();
        File target = new File(directory, name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }

    /**
     * Emits the path of every picture in a folder and its subfolders (or of the file itself),
     * then completes.
     */
    public static void emitFile(File file, ObservableEmitter<String> emitter) {
        emitPictures(file, emitter);
        emitter.onComplete();
    }

    private static void emitPictures(File file, ObservableEmitter<String> emitter) {
        if (file == null || !file.exists() || emitter.isDisposed()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    emitPictures(child, emitter);
                }
            }
        } else if (FileTypeUtils.isPhoto(FileTypeUtils.getInstance().getExtensionName(file.getName()))) {
            emitter.onNext(file.getAbsolutePath());
        }
    }
}
