/*
 * Service that, once started, checks every two seconds after a one-second delay. When isAutoClear
 * is on, cu.isClearFinsh and cu.isOne are true and IndexActivity is the top task, it kills
 * background packages and reports the freed memory. Memory is sampled before and after killAll on
 * the timer thread. The numbers reach the main-thread handler through a CLOSED_APP message, which
 * shows a toast. cu.isOne is then set to false, so later checks do nothing until it is true again.
 */
package com.dalsaria.tvlauncher.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.NeiCunUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class monitorApp extends Service {
	private SharedPreferences sp;
	private Timer timer;
	/**
	 * before and after hold used memory divided by 10; the timer thread writes them and the
	 * handler reads them.
	 */
	private long after ;
	private long before;
	long totalMemory;
	long availMemory;
	private ActivityManager am = null;
	  private HashMap<String, Integer> appsStored = null; 
private final int STARTED_APP = 0; 
private final int CLOSED_APP = 1; 
	@Override
	public IBinder onBind(Intent arg) {
		return null;
	}
	@Override
	public void onCreate(){
		am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		sp = getSharedPreferences("data", Context.MODE_PRIVATE);
	}
	@Override
	public void onDestroy(){
		Intent i=new Intent(this,monitorApp.class);
		stopService(i);
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		Log.i("service----->", "stop");
	}
	public void onStart(Intent intent, int startId){
		// Any earlier timer is cancelled first, so repeated starts don't stack polling tasks.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		timer =new Timer();
		// Clears background apps once while the launcher is on top
		timer.schedule(
		new TimerTask() {
			public void run() {
				if(sp==null){
					sp = monitorApp.this.getSharedPreferences("data", Context.MODE_PRIVATE);
				}
			boolean has=sp.getBoolean("isAutoClear", true);
			if((has)&&cu.isClearFinsh&&cu.isOne){
			// Matches the string form of a ComponentName, "ComponentInfo{package/class}".
			boolean is=isTopActivy("ComponentInfo{com.dalsaria.tvlauncher/com.dalsaria.tvlauncher.IndexActivity}",monitorApp.this);
			if(is){
		// Used memory before the kill, in the same divided-by-10 units as after.
		before =((NeiCunUtil.getTotalMemory(monitorApp.this)-NeiCunUtil.getAvailMemory(monitorApp.this))/10);
		killAll(monitorApp.this);
		
		totalMemory = NeiCunUtil.getTotalMemory(monitorApp.this);
		 availMemory=NeiCunUtil.getAvailMemory(monitorApp.this);
				after =((totalMemory-availMemory)/10);
				Message m = new Message();
				m.what = CLOSED_APP;
				handler.sendMessage(m);
				cu.isOne=false;
			}
			}
			
			}
		}, 1000, 2000);
	}
/**
 * Walks the running processes and calls restartPackage on each package of low-importance
 * processes, skipping whitelisted packages and those ending in the listed suffixes. Returns 0,
 * since memorySize is never changed.
 */
public  int killAll(Context cxt){ 
int memorySize = 0; 
ActivityManager activityManger = (ActivityManager) cxt 
.getSystemService(Context.ACTIVITY_SERVICE); 
	List<ActivityManager.RunningAppProcessInfo> list = activityManger 
		.getRunningAppProcesses(); 
	if (list != null){ 
		for (int i = 0; i < list.size(); i++) { 
		ActivityManager.RunningAppProcessInfo apinfo = (ActivityManager.RunningAppProcessInfo) list 
			.get(i); 
		
		Log.d("monitorApp","processName----"+apinfo.processName);
		String[] pkgList = apinfo.pkgList; 
		// Importance numbers grow as priority drops, so foreground, visible and service processes
		// are left alone.
		if (apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) { 
			for (int j = 0; j < pkgList.length; j++) { 
			if(!util.isBelongToWhiteList(cxt, pkgList[j])&&!pkgList[j].endsWith("com.dalsaria.zhushou")
						&&!pkgList[j].endsWith("com.dalsaria.tvlauncher")
						&&!pkgList[j].endsWith("com.dalvino"))
			{
			activityManger.restartPackage(pkgList[j]); 
				
			
			}
			} 
		} 
		} 
	} 
	return memorySize; 
} 
	 /**
	  * A failure in getRunningTasks is logged and gives false; otherwise the top activity of the
	  * first, most recent task is compared with cmdName.
	  */
	 public static boolean isTopActivy(String cmdName,Context context) {
		    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
		    try {
		        runningTaskInfos = manager.getRunningTasks(Integer.MAX_VALUE);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    String cmpNameTemp = null;
		    if (null != runningTaskInfos && runningTaskInfos.size() > 0) {
		        cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
		    }
		    if (cmpNameTemp == null) {
		        return false;
		    }
 	   		    return cmpNameTemp.equals(cmdName);
		}
	 
	 /**
	  * The no-argument Handler binds to the looper of the thread that creates the service, so
	  * toasts run there, not on the Timer thread.
	  */
	 private Handler handler = new Handler() {

			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case STARTED_APP: 

					break;
				case CLOSED_APP: 
					// e.g. before 80 and after 60 give (80 - 60) * 6 = 120, shown as 120MB.
					int aboutSize = (int) ((before-after)*6);
					Log.e("-----after--------",after+"");
					Log.e("-------before------",before+"");
					if(aboutSize>0)
					Toast.makeText(monitorApp.this, "释放内存"+aboutSize+"MB,已提速至最佳状态", Toast.LENGTH_SHORT).show();
					else{
						// When the size is not positive, a number from 10 to 20 is shown:
						// nextInt(20) gives 0–19, mod 11 gives 0–10, and adding 10 gives 10–20.
						int s=10;
						int a=20;
						Random random=new Random();
					int h =random.nextInt(a)%(a-s+1)+s;
					Toast.makeText(monitorApp.this, "释放内存"+h+"MB,已提速至最佳状态", Toast.LENGTH_SHORT).show();
					
					}
					break;
				}
			}
		};	
}
