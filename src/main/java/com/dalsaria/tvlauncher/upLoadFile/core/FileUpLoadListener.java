/*
 * Callbacks for upload events, dispatched by FileUploadHandler and also reused by
 * RemoteAppOnClickHandler to report download progress.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;

public interface FileUpLoadListener {

	public enum Type {
		begin, progress, end
	}

	/**
	 * 文件上传准备就绪
	 * */
	public void onFileUpLoadbegin(UploadFileEntity e);

	/**
	 * 文件上传进度
	 * 
	 * @param progress
	 *            0~100
	 * */
	public void onFileUpLoadProgress(long progress, long speed);

	/**
	 * 文件上传结束
	 * */
	public void onFileUpLoadEnd(UploadFileEntity en);
}
