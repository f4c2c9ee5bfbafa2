package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 key 存放内容的内存缓存；缺少时由子类的 create 生成。
 */
public abstract class CacheMap<T> implements CacheMapProtocol<T> {

	private final Map<String, T> map = new HashMap<>();

	@Override
	public synchronized boolean containsKey(String key) {
		return map.containsKey(key);
	}

	/** data 为 null 时不存 */
	@Override
	public synchronized boolean put(String key, T data) {
		if (key == null || data == null) {
			return false;
		}
		map.put(key, data);
		return true;
	}

	@Override
	public synchronized T get(String key) {
		return map.get(key);
	}

	/** 先取缓存，没有时 create 并存入 */
	@Override
	public T load(String key) {
		T data = get(key);
		if (data == null) {
			data = create(key);
			put(key, data);
		}
		return data;
	}

	@Override
	public synchronized void clear() {
		map.clear();
	}

	@Override
	public synchronized void remove(String key) {
		map.remove(key);
	}

	@Override
	public synchronized int size() {
		return map.size();
	}
}
