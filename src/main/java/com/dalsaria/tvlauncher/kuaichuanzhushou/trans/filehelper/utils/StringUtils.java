package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

/**
 * 文件快传助手所用的字符串工具，与 util.StringUtils 同一实现。
 */
public class StringUtils extends com.dalsaria.tvlauncher.util.StringUtils {
}
