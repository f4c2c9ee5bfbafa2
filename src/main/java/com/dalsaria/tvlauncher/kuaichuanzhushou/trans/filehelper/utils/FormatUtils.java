/*
 * Formats timestamps and file sizes for display through one shared instance. The date format is
 * built on first use and then reused for later calls. A file's size is read through its channel
 * and then scaled to B, KB, MB or GB with two decimals.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

	/** 单例 **/
	private static FormatUtils instance = null;

	// 时间格式化工具
	private SimpleDateFormat format = null;

	/** 单例 **/
	public static FormatUtils getInstance() {
		synchronized (FormatUtils.class) {
			if (instance == null) {
				instance = new FormatUtils();
			}
			return instance;
		}
	}

	/**
	 * 时间戳转换
	 * 
	 * @param timeMills 毫秒时间戳
	 * @return 格式化后的时间
	 */
	public String getTimeFromat(long timeMills) {
		// Built on first call and kept for every later call.
		if (format == null) {
			format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}
		Date date = new Date(timeMills);
		return format.format(date);
	}

	public String getFormatedFileSize(File f) {
		long fileS = getFileSize(f);
		return FormetFileSize(fileS);
	}

	// 取得文件大小
	private long getFileSize(File file) {
		long size = 0;
		FileInputStream fis = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				// A missing file or a read error gives 0, which is shown as "0B".
				size = fis.getChannel().size();
			}
		} catch (Exception e) {
		} finally {

			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
		return size;
	}

	// 文件大小单位换算
	private DecimalFormat df;

	private String FormetFileSize(long fileS) {
		String wrongSize = "0B";
		// "#.00" always prints two decimals. 512 bytes give "512.00B" and 1536 give "1.50KB".
		// 1048575 bytes give "1024.00KB" because of rounding.
		df = new DecimalFormat("#.00");
		// Also covers a missing file or a read error, since getFileSize returns 0 for both.
		if (fileS == 0) {
			return wrongSize;
		}
		String fileSizeString;
		if (fileS < 1024l) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}
}
