/*
 * Formats dates as year-month-day strings and file sizes as readable text through one shared
 * instance. getFormatedFileSize reads a file's byte length and then picks a unit by powers of
 * 1024.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <code>FormatUtils</code> 时间、文件大小格式化
 */
public class FormatUtils {

    private static FormatUtils instance = null;

    private SimpleDateFormat format = null;

    private DecimalFormat df;

    public static FormatUtils getInstance() {
        synchronized (FormatUtils.class) {
            if (instance == null) {
                instance = new FormatUtils();
            }
            return instance;
        }
    }

    /**
     * The formatter is built on first use and then reused; SimpleDateFormat applies the device's
     * default time zone.
     */
    public String getTimeFromat(long timeMills) {
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date date = new Date(timeMills);
        return format.format(date);
    }

    public String getFormatedFileSize(File f) {
        long size = getFileSize(f);
        return FormetFileSize(size);
    }

    private long getFileSize(File file) {
        FileInputStream fis = null;
        long size = 0;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                // The size comes from the stream's channel; a missing or unreadable file leaves it
                // at 0.
                size = fis.getChannel().size();
            }

        } catch (Exception e) {

        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
            }
        }

        return size;
    }

    private String FormetFileSize(long fileS) {
        // "#.00" always prints two decimals: 1536 bytes gives 1536/1024 = 1.5, shown as 1.50KB,
        // and 500 bytes gives 500.00B.
        df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero bytes, which includes a missing file, skips formatting and returns 0B.
        if (fileS != 0) {

            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "MB";
            } else {
                // Sizes from 1073741824 upward stay in GB, so 3221225472 bytes gives 3.00GB.
                fileSizeString = df.format((double) fileS / 1073741824) + "GB";
            }

        }
        return fileSizeString;
    }

}
