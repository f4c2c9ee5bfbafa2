package com.dalsaria.yggdrasill.filemanager.util;

import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

import java.io.File;

/**
 * Walks a drive and sorts its files into the UsbBean's apk, video, picture and music lists.
 */
public class FileManagerScanUtil {
    /** Files between two progress reports. */
    private static final int REPORT_EVERY = 200;

    /** Progress of a scan that is not finished: the bean with the files found so far. */
    public interface IUpdateUsbInfo {
        void updateUsbInfo(UsbBean usbBean);
    }

    private static UsbBean snapshot(UsbBean bean) {
        UsbBean copy = new UsbBean();
        copy.name = bean.name;
        copy.path = bean.path;
        copy.sizeTotal = bean.sizeTotal;
        copy.sizeUsed = bean.sizeUsed;
        copy.sizeAvailable = bean.sizeAvailable;
        copy.fileCount = bean.fileCount;
        copy.apkFilesPath = new java.util.ArrayList<>(bean.apkFilesPath);
        copy.videoFilesPath = new java.util.ArrayList<>(bean.videoFilesPath);
        copy.pictureFilesPath = new java.util.ArrayList<>(bean.pictureFilesPath);
        copy.musicFilesPath = new java.util.ArrayList<>(bean.musicFilesPath);
        return copy;
    }

    public static void scan(File dir, UsbBean bean, IUpdateUsbInfo progress) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, bean, progress);
                continue;
            }
            bean.fileCount++;
            switch (FileUtils.getFileType(file)) {
                case apk:
                    bean.apkFilesPath.add(file.getAbsolutePath());
                    break;
                case video:
                    bean.videoFilesPath.add(file.getAbsolutePath());
                    break;
                case img:
                    bean.pictureFilesPath.add(file.getAbsolutePath());
                    break;
                case mp3:
                    bean.musicFilesPath.add(file.getAbsolutePath());
                    break;
                default:
                    break;
            }
            if (progress != null && bean.fileCount % REPORT_EVERY == 0) {
                progress.updateUsbInfo(snapshot(bean));
            }
        }
    }
}
