/*
 * Static logging helpers that print only while istest is true.
 */
package com.dalsaria.tvlauncher.util;

import android.util.Log;

public class LogUtils {
	
	/**
	 * Private and never reassigned here, so both methods always log.
	 */
	private static Boolean istest=true;
	
	
	public static void d(String string){
		if(istest){
			Log.d("LogUtils",string);
		}
	}

	public static void eggsLogutils(String string){
		if(istest){
			Log.i("egg",string);
		}	
	}
	
}
