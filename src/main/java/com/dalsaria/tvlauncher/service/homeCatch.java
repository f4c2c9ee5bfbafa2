/*
 * Service that watches the Home key through HomeWatcher and, on each press, shows a homeDialog
 * when this app is not the default home. getDefaultHome writes its lookup into the static res,
 * which onHomePressed then reads. When res is null, the first home candidate from getHomes decides
 * instead. No dialog appears while one is already showing or when home_buzaitixing in general_file
 * is false.
 */
package com.dalsaria.tvlauncher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.fileFast.Base;
import com.dalsaria.tvlauncher.receiver.HomeWatcher;
import com.dalsaria.tvlauncher.ui.homeDialog;

import java.util.List;

public class homeCatch extends Service implements HomeWatcher.OnHomePressedListener{
	/**
	 * Written by every getDefaultHome call and read by onHomePressed.
	 */
	static ResolveInfo res=null;
	private HomeWatcher mHomeWatcher;
	boolean io=false;
	private homeDialog mDialog;
	public IBinder onBind(Intent intent) {
		return null;
	}
	public void onCreate(){
		Log.i("service----->", "homeCatch ON");
		try {
			mHomeWatcher= new HomeWatcher(this);
			mHomeWatcher.setOnHomePressedListener(this);
			mHomeWatcher.startWatch();
		} catch (Exception e) {}
		try {
			// Called mainly so that res gets filled.
			ResolveInfo defaultHome= getDefaultHome(this);
			System.out.println(defaultHome);
		} catch (NullPointerException e) {
			res=null;
		}
	}

	public void onDestroy(){
		Log.i("service----->", "homeCatch OFF");
		mHomeWatcher.stopWatch();
		Intent intent =new Intent(this,homeCatch.class);
		stopService(intent);
	}
	public void onStart(Intent intent,int startId){
	}
	@Override
	public void onHomePressed() {
		io=true;
		try {
			// The Base instance, if there is one, is quit before any check.
			if (Base.getInstance() != null) {
				Base.getInstance().quit();
			}
			final String myPkgName=getPackageName();
			SharedPreferences sp =getSharedPreferences("general_file", Context.MODE_PRIVATE);
			// A new dialog is built on every press, but it is kept in mDialog only when no earlier
			// dialog is showing.
			final homeDialog dialog=new homeDialog(this,R.style.Dialog,1920,1080,320);
	 	
			
			// TYPE_SYSTEM_ALERT lets the dialog appear from a Service, which has no Activity
			// window.
			dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
			boolean showing = mDialog != null && mDialog.isShowing();
			// Refreshes res so the checks below see the current default.
			getDefaultHome(this);
 			
			
			 // Reminds the user when another launcher is the default home
			 if(!showing){
				 mDialog=dialog;
				 // res is null only when the lookup failed or nothing resolved; then the dialog
				 // shows only if the first listed home candidate is not this app.
				 if(res==null){
							if(getHomes()==null||
						(getHomes().equals(myPkgName))){
							}else{
								if(sp.getBoolean("home_buzaitixing", true)){
										dialog.show();
								}
							}	
				 }else{
					// If no home is chosen, res can hold the "android" resolver; that differs from
					// myPkgName, so the dialog shows.
					if(!res.activityInfo.packageName.equals(myPkgName)){
						if(sp.getBoolean("home_buzaitixing", true)){
								dialog.show();
						}
						}
				 }
		}
		} catch (Exception e) {}
	}
	@Override
	public void onHomeLongPressed() {
	}
	/**
	 * Returns the package of the first candidate and ignores the rest; null when there are none.
	 */
	private String getHomes() {
		String names = null;
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			if(names==null){
				names=ri.activityInfo.packageName;
			}
		}
		return names;
	}
	 public static ResolveInfo getDefaultHome(Context context) {
         final Intent intent = new Intent(Intent.ACTION_MAIN);
         intent.addCategory(Intent.CATEGORY_HOME);
         try {
              res = context.getPackageManager().resolveActivity(
                  intent, 0);
         } catch (SecurityException e) {
              res = null;
         }catch (NullPointerException e) {
              res = null;
         }
         // res is assigned before this filter, so readers of the static field still see an
         // "android" result even though null is returned.
         if (res == null || res.activityInfo == null
                  || res.activityInfo.packageName.equals("android")) {
              return null;
         } else {
              return res;
         }
    }
}
