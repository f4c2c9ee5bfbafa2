/*
 * Shared static paths, which are null until assigned. TextureCache searches thumbsDir before it
 * tries a key as a plain path.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

public class AppConfig{
	
	public static String FileDir;//文件根路径
	public static String thumbsDir;
	
}
