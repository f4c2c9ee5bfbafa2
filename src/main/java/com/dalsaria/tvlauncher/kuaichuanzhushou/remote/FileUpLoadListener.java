/*
 * Upload event callbacks; FileUpHandler sends progress as percent plus bytes per second, and end
 * with the saved file.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;

public interface FileUpLoadListener {
	public enum Type{
		begin,progress,end;
	}
	/**
	 * @param persent：%
	 * @param disk:单位B/S
	 */
	public void onFileUpLoadProgress(float persent,float disk);
	
	public void onFileUpLoadbegin(FileEntity en);
	
	public void onFileUpLoadEnd(FileEntity en);
}
