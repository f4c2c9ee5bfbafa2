package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache;

/**
 * 
 * 图片缓存协议
 * 
 */
public interface CacheMapProtocol<T> {
	/** 加载 **/
	public abstract T load(String key);

	/** 缓存个数 **/
	public abstract int size();

	/** 是否包含此键 **/
	public abstract boolean containsKey(String key);

	/** 初始化方法 **/
	public abstract T create(String key);

	/** 手动添加到缓存map **/
	public abstract boolean put(String key, T t);

	/** 获得到传入key的对象 **/
	public abstract T get(String key);

	/** 从map中移除对象 **/
	public abstract void remove(String key);

	/** 清空缓存 **/
	public abstract void clear();
}
