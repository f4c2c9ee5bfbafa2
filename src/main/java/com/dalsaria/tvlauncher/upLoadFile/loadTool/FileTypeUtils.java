package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.webkit.MimeTypeMap;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity.FileType;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按扩展名判断文件类型、MIME 类型，拆分文件名与扩展名。
 */
public class FileTypeUtils {

	private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
	private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "rmvb", "rm", "wmv", "flv", "3gp", "mov", "ts", "mpg", "mpeg", "m4v", "vob");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "wma", "aac", "flac", "ogg", "m4a", "ape", "amr", "mid");
	private static final List<String> WORD = Arrays.asList("doc", "docx", "wps", "rtf");
	private static final List<String> EXCEL = Arrays.asList("xls", "xlsx", "et", "csv");
	private static final List<String> PPT = Arrays.asList("ppt", "pptx", "dps");

	private static FileTypeUtils instance;

	public static synchronized FileTypeUtils getInstance() {
		if (instance == null) {
			instance = new FileTypeUtils();
		}
		return instance;
	}

	/** ext: 不带点的扩展名 */
	public static boolean isPhoto(String ext) {
		return ext != null && PHOTO.contains(ext.toLowerCase(Locale.US));
	}

	/** 扩展名（不带点），没有时为 null */
	public String getExtensionName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		if (dot <= 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
			return null;
		}
		return fileName.substring(dot + 1);
	}

	/** 去掉扩展名的文件名 */
	public String getFileNameNoEx(String fileName) {
		String ext = getExtensionName(fileName);
		return ext == null ? fileName : fileName.substring(0, fileName.length() - ext.length() - 1);
	}

	public FileType getFileType(File file) {
		String ext = getExtensionName(file.getName());
		if (ext == null) {
			return FileType.none;
		}
		ext = ext.toLowerCase(Locale.US);
		if (ext.equals("apk")) {
			return FileType.apk;
		} else if (PHOTO.contains(ext)) {
			return FileType.img;
		} else if (VIDEO.contains(ext)) {
			return FileType.video;
		} else if (AUDIO.contains(ext)) {
			return FileType.mp3;
		} else if (ext.equals("txt")) {
			return FileType.txt;
		} else if (WORD.contains(ext)) {
			return FileType.wps_word;
		} else if (EXCEL.contains(ext)) {
			return FileType.wps_excel;
		} else if (PPT.contains(ext)) {
			return FileType.wps_ppt;
		} else if (ext.equals("pdf")) {
			return FileType.wps_pdf;
		}
		return FileType.none;
	}

	/** 文档（word、excel、ppt、pdf） */
	public boolean isOffice(String fileName) {
		String ext = getExtensionName(fileName);
		if (ext == null) {
			return false;
		}
		ext = ext.toLowerCase(Locale.US);
		return WORD.contains(ext) || EXCEL.contains(ext) || PPT.contains(ext) || ext.equals("pdf");
	}

	/** 文件的 MIME 类型，未知类型时为通配类型 */
	public String getMIMEType(String path) {
		String ext = getExtensionName(new File(path).getName());
		if (ext != null) {
			ext = ext.toLowerCase(Locale.US);
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			if (mime != null) {
				return mime;
			}
			if (ext.equals("apk")) {
				return "application/vnd.android.package-archive";
			}
		}
		return "*/*";
	}

	/** 不属于固定几类的文件按文件名取 MIME 类型 */
	public String getNoneTypeMime(String fileName) {
		return getMIMEType(fileName);
	}
}
