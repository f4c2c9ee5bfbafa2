/*
 * Mutable settings shared by all classes through static fields. RecommandAppActivity fills the
 * storage and installer flags on first creation, and ImageCache reads SD_PATH to find images.
 */
package com.dalsaria.filemanager.libs.apprecomand.config;

public class Config {
	// 图片、数据存放路径
	public static String SD_PATH;
	// 是否存在ＳＤ卡
	public static boolean sdcardExit;
	// SD卡是否可写
	public static boolean sdCardPer;
	
	public static boolean silenceInstall=true;
	public static boolean noInstaller=false;
	public static int width=1920;
	public static int height=1080;
	/**
	 * 是否adb
	 * */
	public static boolean adb;
	public static int lang=0;
	public static boolean adbfirst=false;
}
