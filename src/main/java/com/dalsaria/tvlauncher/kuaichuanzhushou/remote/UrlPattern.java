/*
 * Handler patterns: "/upload" for uploads, "*" for every other path.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

public class UrlPattern {
	/**
	 * 上传应用
	 */
	public static final String UPLOAD = "/upload";
	public static final String BROWSE = "*";//遍历文件夹
}
