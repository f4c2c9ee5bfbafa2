package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

/**
 * 文件快传助手的缩略图解码，与上传服务的 BitmapUtils 同一实现。
 */
public class BitmapUtils extends com.dalsaria.tvlauncher.upLoadFile.loadTool.BitmapUtils {
}
