package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache;

/**
 * 文件快传助手的内存缓存，与上传服务的 CacheMap 同一实现。
 */
public abstract class CacheMap<T> extends com.dalsaria.tvlauncher.upLoadFile.loadTool.CacheMap<T> implements CacheMapProtocol<T> {
}
