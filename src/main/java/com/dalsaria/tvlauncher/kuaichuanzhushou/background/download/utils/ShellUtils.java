package com.dalsaria.tvlauncher.kuaichuanzhushou.background.download.utils;

/**
 * 文件快传助手执行命令，与 util.ShellUtils 同一实现。
 */
public class ShellUtils extends com.dalsaria.tvlauncher.util.ShellUtils {
}
