/*
 * Shared upload server settings: 1 MiB threshold, buffer size, text encoding and default port.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

public class Config {
	/**
	 * 上传大小阈值
	 */
	public static final int THRESHOLD_UPLOAD = 1024 * 1024;

	/**
	 * 流缓冲区
	 */
	public static final int BUFFER_LENGTH = 4096;
	/**
	 * 编码
	 */
	public static final String ENCODING = "UTF-8";

	public static int PORT = 5566;

}
