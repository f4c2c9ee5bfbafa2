package com.dalsaria.tvlauncher.upLoadFile.loadTool;

/**
 * 提供接口定义
 * @param <T>
 */
public interface CacheMapProtocol<T> {
	/**
	 * 简单通过key值来判断，是否能加载
	 * @param key
	 * @return
	 */
	boolean containsKey(String key);
	/**
	 * 把内容存入缓存中
	 */
	boolean put(String key, T data);
	/**
	 * 获取缓存中的内容
	 * @param key
	 * @return
	 */
	T get(String key);
	/**
	 * 用于填充缓存
	 * @param key
	 * @return
	 */
	T create(String key);
	/**
	 * 用于加载实际需要的数据
	 * @param key
	 * @return
	 */
	T load(String key);
	/**
	 * 清除缓存
	 */
	public void clear();
	/**
	 * 清除某个缓存
	 * @param key
	 */
	public void remove(String key);
	/**
	 * 获得缓存的大小
	 * @return
	 */
	public int size();
}
