/*
 * Lists the installed apps that have a launcher entry, excluding this app itself, as maps a list
 * UI can read. Each map holds the label under appName, the package name under pkg and the icon
 * under icon. It also holds type and wenjianjiahao values, chosen by whether the app is a system
 * app.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class getApps {
	public static ArrayList<HashMap<String, Object>> getAllApps1(Context context) {

		ArrayList<HashMap<String, Object>> mdata = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> Hash = new HashMap<String, Object>();
		
        List<PackageInfo> packages = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        String myPkgName = context.getPackageName();
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			map.put("appName", packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
			map.put("pkg", packageInfo.packageName);
			map.put("icon", packageInfo.applicationInfo.loadIcon(context.getPackageManager()));

			// 非系统应用且不是自己为type 2，否则为type 1
			if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && !packageInfo.applicationInfo.packageName.equals(myPkgName)) {
				
				map.put("type", 2);
				map.put("wenjianjiahao", 0);

			} else {

				map.put("type", 1);
				map.put("wenjianjiahao", 9999);

			}
			 PackageManager packageManager = context.getPackageManager();  
		        
	        Intent intent = new Intent();        
	        
	       
	        // A package with no launch intent is skipped before the stricter MAIN/LAUNCHER lookup
	        // runs.
	        intent =  packageManager.getLaunchIntentForPackage(packageInfo.packageName);
	        
	        
	        if (intent != null) {
				Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
	            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	            resolveIntent.setPackage(packageInfo.packageName);
	            
	            // An app is kept only if a main activity with CATEGORY_LAUNCHER resolves. A launch
	            // intent found through another category is not enough.
	            ResolveInfo r = context.getPackageManager().resolveActivity(resolveIntent, 
	                                                PackageManager.GET_INTENT_FILTERS);
				
				 // 只收录可启动的应用，并过滤掉自己
				 if(r!=null)
				 {
					 if(!packageInfo.applicationInfo.packageName.equals(myPkgName))
						{
							mdata.add(map);
						}
				 }
			}

		
		}
		
		return mdata;
	}
}
