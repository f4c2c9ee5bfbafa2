/*
 * Reads and writes boolean flags in one private SharedPreferences file, reached by all callers
 * through a lazily created singleton.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageUtils {
	
	public static final String key_appopen = "isAppFirstOpen";

	private final String SHARE_ = "com.transassitant.sp";	//share key
	
	public StorageUtils() {		
	}
	
	private static StorageUtils instance  = null;
	public static StorageUtils getInstance() {
		synchronized (StorageUtils.class) {
			if(instance == null) {
				instance = new StorageUtils();
			}
			return instance;
		}
	}
	
	private SharedPreferences getSp(Context context){
		return context.getSharedPreferences(SHARE_, Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取boolean类型的key值，未设置时为true
	 */
	public synchronized boolean getBooleanValue(Context context,String key){
		
		boolean defVal = false;
		
		SharedPreferences sp = getSp(context);
		if (sp == null) {
			return defVal;
		}
		// Unset keys read as true, so key_appopen reports a first open until updateBooleanValue
		// stores false; defVal is returned only when no preferences object comes back.
		return sp.getBoolean(key, true);
	}

	/**
	 * 更新boolean类型的key值
	 */
	public synchronized void updateBooleanValue(Context context,String key,boolean value){
		
		SharedPreferences sp = getSp(context);
		
		if (sp == null) {
			return;
		}
		// commit writes synchronously on the calling thread before returning.
		sp.edit().putBoolean(key, value).commit();
	}
	
 }
