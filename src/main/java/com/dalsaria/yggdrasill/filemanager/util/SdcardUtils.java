package com.dalsaria.yggdrasill.filemanager.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The mounted drives, their space, and sizes as text.
 */
public class SdcardUtils {
    public static final String LOCAL_NAME = "本地存储";

    public static String getLocalSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The removable drives that are mounted now, then the local storage if the settings want it. */
    public static List<String> getUsbPaths(Context context) {
        List<String> paths = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager != null && !YggdrasillFileManagerSettingsConfig.getInstance().isHasLocalUsbOnly()) {
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                File directory = volume.getDirectory();
                if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState()) && directory != null) {
                    paths.add(directory.getAbsolutePath());
                }
            }
        }
        if (YggdrasillFileManagerSettingsConfig.getInstance().isHasLocalUsb()) {
            paths.add(getLocalSDCardPath());
        }
        return paths;
    }

    /**
     * The drive at path with its space; with scanFiles its files are sorted by kind too, progress
     * being told to iUpdateUsbInfo on the way. Null if the path is no folder.
     */
    public static UsbBean getSDCardInfo(String path, boolean scanFiles, FileManagerScanUtil.IUpdateUsbInfo iUpdateUsbInfo) {
        File root = new File(path);
        if (!root.isDirectory()) {
            return null;
        }
        UsbBean bean = new UsbBean();
        bean.path = path;
        bean.name = path.equals(getLocalSDCardPath()) ? LOCAL_NAME : YggdrasillFileManagerSettingsConfig.getInstance().getUsbName(path);
        try {
            StatFs statFs = new StatFs(path);
            bean.sizeTotal = statFs.getTotalBytes() * (path.equals(getLocalSDCardPath()) ? YggdrasillFileManagerSettingsConfig.LOCAL_USB_TOTAL_SIZE_SCALE : 1);
            bean.sizeAvailable = statFs.getAvailableBytes();
            bean.sizeUsed = bean.sizeTotal - bean.sizeAvailable;
        } catch (IllegalArgumentException e) {
            // not a file system that StatFs can read: the sizes stay 0
        }
        if (scanFiles) {
            FileManagerScanUtil.scan(root, bean, iUpdateUsbInfo);
        }
        return bean;
    }

    /**
     * e.g. 1536 MB -> "1.5GB", or "1.5-GB" with split (number and unit apart); "" for a negative size.
     */
    public static String formatFileSize(long size, boolean split) {
        if (size < 0) {
            return "";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(size) : String.format(Locale.US, "%.1f", value);
        return number + (split ? "-" : "") + units[unit];
    }
}
