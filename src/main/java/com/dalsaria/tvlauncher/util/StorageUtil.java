package com.dalsaria.tvlauncher.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 存储空间：内部、外部存储的总量与剩余量，大小格式化，复制文件。
 */
public class StorageUtil {

    private static long available(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static long total(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableInternalMemorySize() {
        return available(Environment.getDataDirectory());
    }

    public static long getTotalInternalMemorySize() {
        return total(Environment.getDataDirectory());
    }

    /** 外部存储未挂载时为 0 */
    public static long getAvailableExternalMemorySize() {
        return externalMounted() ? available(Environment.getExternalStorageDirectory()) : 0;
    }

    /** 外部存储未挂载时为 0 */
    public static long getTotalExternalMemorySize() {
        return externalMounted() ? total(Environment.getExternalStorageDirectory()) : 0;
    }

    /** 所在分区的剩余字节数 */
    public static long getAvailableBytes(String dir) {
        return available(new File(dir));
    }

    /** 如 0B、512B、1.50KB、2.00MB、3.25GB */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    /** 以 G 或 M 为单位，保留一位小数，如 3.2G、512.0M */
    public static String formatFileSizecy(long size) {
        DecimalFormat df = new DecimalFormat("#0.0");
        if (size >= 1024L * 1024 * 1024) {
            return df.format(size / 1073741824.0) + "G";
        }
        return df.format(size / 1048576.0) + "M";
    }

    /** 剩余空间：内部存储，加上与之不同的外部存储 */
    public static String shengyuSize() {
        long free = getAvailableInternalMemorySize();
        if (externalMounted() && getTotalExternalMemorySize() != getTotalInternalMemorySize()) {
            free += getAvailableExternalMemorySize();
        }
        return formatFileSizecy(free);
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /** 把 src 复制为 dir/name，返回新文件路径，失败时为 null */
    public static String copyFile(File src, File dir, String name) {
        if (src == null || !src.isFile()) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, name);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
    }
}
