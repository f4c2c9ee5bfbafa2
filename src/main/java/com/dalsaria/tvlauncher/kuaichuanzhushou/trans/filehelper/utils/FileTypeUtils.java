package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

/**
 * 文件快传助手所用的文件类型判断，与上传服务同一实现。
 */
public class FileTypeUtils extends com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils {
}
