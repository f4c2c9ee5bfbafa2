package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

/**
 * 远程安装服务的设置：端口（WebServer 找到空闲端口后改写），是否没有安装器。
 */
public class Config {
	public static int PORT = 5566;
	public static boolean noInstaller = false;
}
