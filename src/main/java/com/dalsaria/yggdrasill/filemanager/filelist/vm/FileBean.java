/*
 * Holds one file entry's name, path and type, and caches an APK icon when the type is apk.
 * compareTo puts folders before other files, then orders by name, then by path to break name ties;
 * an entry with a null name compares as equal to anything.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.vm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.dalsaria.yggdrasill.base.util.PackageUtils;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;

import java.io.Serializable;

public class FileBean implements Serializable, Comparable {

	public String fileName; //文件的名称
	public String path; //文件路径
	private FileUtils.FileType fileType = FileUtils.FileType.none;

	private Drawable apkIcon; //apk图标

	public Drawable getApkIcon() {
		return apkIcon;
	}

	public void resetApkIcon(Context context) {
		apkIcon = PackageUtils.getApkIcon(context, path);
	}

	public void setApkIcon(Drawable apkIcon) {
		this.apkIcon = apkIcon;
	}

	public FileUtils.FileType getFileType() {
		return fileType;
	}

	/**
	 * path must be set first, because an apk type loads the icon from it; other types leave any
	 * earlier icon in place.
	 */
	public void setFileType(Context context, FileUtils.FileType fileType) {
		this.fileType = fileType;
		if (fileType != FileUtils.FileType.apk) {
			if (fileType == FileUtils.FileType.video) {
			}
			return;
		}
		apkIcon = PackageUtils.getApkIcon(context, path);
	}

	@Override
	public int compareTo(@NonNull Object o) {
		FileBean compare = (FileBean) o;
		// Folder "b" against file "a" gives -1, since folders sort first whatever the names; a
		// null compare.fileName gives 0 before the path check.
		if (fileName != null) {
			if (fileType == FileUtils.FileType.folder && compare.fileType != FileUtils.FileType.folder) {
				return -1;
			} else if (fileType != FileUtils.FileType.folder && compare.fileType == FileUtils.FileType.folder) {
				return 1;
			}

			int result = compare.fileName == null ? 0 : fileName.compareTo(compare.fileName);
			if (result == 0) {
				// A name tie is broken by path only when both paths are non-null.
				if (path != null && compare.path != null) {
					result = path.compareTo(compare.path);
				}
			}
			return result;
		} else {
			return 0;
		}
	}

}
