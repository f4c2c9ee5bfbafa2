/*
 * Turns an app's install state and its download record into one status value, and maps a click on
 * that app's download button to an action. getAppStatus first asks AppManager whether the package
 * is installed. Only if it is not does it read the download state from the downloader's database,
 * checking a completed file on disk before trusting it. doDownloadButtonOnClick debounces clicks
 * and takes that status. When asked to, it starts, pauses, resumes, installs or launches through
 * DownloadManager, DownloadFileInstallHelper or run, then reports the chosen action to a callback.
 * Download records are keyed by the app id as a string.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.db.DBController;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public  class DownloadAppStatusUtils
{

	/**
	 * Receives the action a click was mapped to; doDownloadButtonOnClick calls it after any work
	 * it does, and also when isHandler is false, so the caller can act on the action itself.
	 */
	public interface IDownloadButtonClickCallback{
		enum EnumDownloadButtonClickedAction{
			Action_downloadButton_onclick_runApp,
			Action_downloadButton_onclick_doPuase,
			Action_downloadButton_onclick_doCancel,
			Action_downloadButton_onclick_doResume,
			Action_downloadButton_onclick_doInstall,
			Action_downloadButton_onclick_doStart,
		}
		void OnDownloadButtonClicked(EnumDownloadButtonClickedAction action);
	}
	/**
	 * App状态
	 */
	public static  enum EnumAppStatus{
		AppStatus_unknow,
		AppStatus_need_download,
		AppStatus_need_update,
		AppStatus_installed,


		AppStatus_downloadTask_downloaded,
		AppStatus_downloadTask_pause,
		AppStatus_downloadTask_pauseing,
		AppStatus_downloadTask_resume,
		AppStatus_downloadTask_cancel,
		AppStatus_downloadTask_idle,
		
		
		AppStatus_downloadTask_error,
		AppStatus_downloadTask_wait,
		AppStatus_downloadTask_downloading,//正在下载
		AppStatus_downloadTask_connecting,

	}
	
	/**
	 * The constructor stays public and the click debounce time lives in each instance, so only
	 * callers going through getInstance share one 350 ms window.
	 */
	private static final DownloadAppStatusUtils instance=new  DownloadAppStatusUtils();
	private Handler handler=new Handler();
	public DownloadAppStatusUtils(){}
	public static DownloadAppStatusUtils getInstance(){
		return instance;
	}

	/**
	 * A null package name gives false without asking AppManager.
	 */
	public boolean isAppInstalled(String appPackageName){
		if(appPackageName != null){
			return AppManager.checkAPP(appPackageName);
		}
		return false;
	}
	public EnumAppStatus getAppStatus(Activity context,String appPackageName,String appid){
        EnumAppStatus ret = EnumAppStatus.AppStatus_unknow;
        // A null package name or empty id gives AppStatus_unknow without touching the database.
        if(appPackageName == null||TextUtil.isEmpty(appid))
            return ret;

		// Installed wins over any download record, so an installed app reports AppStatus_installed
		// even if an entry still exists.
		boolean isInstalled=isAppInstalled(appPackageName);
		if(!(isInstalled)){

			DownloadStatus curDownloadStatus= DBController.getInstance(context).findState(String.valueOf(appid));
			System.out.println("curDownloadStatus ==" + curDownloadStatus);
			switch (curDownloadStatus) {
				case cancelled:
					ret = EnumAppStatus.AppStatus_downloadTask_cancel;
					break;
				case paused:
					ret = EnumAppStatus.AppStatus_downloadTask_pause;
					break;
				case downloading:
					ret = EnumAppStatus.AppStatus_downloadTask_downloading;
					break;
				case resumed:
					ret = EnumAppStatus.AppStatus_downloadTask_resume;
					break;
				// A completed record counts as downloaded only when the file for its url exists
				// and its length equals totalLength; for example 5,000,000 bytes on disk against a
				// totalLength of 5,200,000 fails the test.
				case completed:
					DownloadEntry data = DownloadManager.getInstance(context).queryDownloadEntry(""+appid);
					if (data != null)
						{
							File file = DownloadConfig.getConfig().getDownloadFile(data.url, context);
							System.out.println(" File recode ==" + file.getPath());
							System.out.println(" f.exists() ==" + file.exists());
							System.out.println(" f.length()==" + file.length());
							System.out.println(" entity.totalLength==" + data.totalLength);
							if (file.exists() && file.length() == data.totalLength)
							{
								ret = EnumAppStatus.AppStatus_downloadTask_downloaded;
								// This break leaves the whole switch, skipping the cleanup below.
								break;
							}
						}
					// A completed record whose file is missing or the wrong size is deleted and
					// reported idle, so the button then maps to a fresh start.
					DownloadManager.getInstance(ZMApplication.getInstance()).deleteDownloadEntry(true, "" + appid);
					System.out.println(" delete recode ");
					ret = EnumAppStatus.AppStatus_downloadTask_idle;
					break;
				case error:
					// Error records are dropped the same way, so a failed download shows as idle
					// rather than as an error.
					DownloadManager.getInstance(ZMApplication.getInstance()).deleteDownloadEntry(true, "" + appid);
					ret = EnumAppStatus.AppStatus_downloadTask_idle;
					System.out.println(" error    error  error error");
					break;
				case pauseding:
					ret = EnumAppStatus.AppStatus_downloadTask_pauseing;
					break;
				case waiting:
					ret = EnumAppStatus.AppStatus_downloadTask_wait;
					break;
				case connecting:
					ret = EnumAppStatus.AppStatus_downloadTask_connecting;
					break;
				case idle:
					ret = EnumAppStatus.AppStatus_downloadTask_idle;
					break;
				default:
					break;
			}
		}
		else{
			ret = EnumAppStatus.AppStatus_installed;
		}
		return  ret;

    }
	
	/**
	 * Returns the downloaded file only when the state is completed and the file passes the same
	 * length test as getAppStatus; any other state, a missing entry or a short file gives null.
	 * Unlike getAppStatus it deletes nothing.
	 */
	public static File getLocalApp(Context context,DownloadEntry data)
	{
		DownloadStatus curDownloadStatus= DBController.getInstance(context).findState(String.valueOf(data.id));
		switch (curDownloadStatus) {
		case completed:
			DownloadEntry entry = DownloadManager.getInstance(context).queryDownloadEntry(""+data.id);
			if (entry != null)
			{
				File file = DownloadConfig.getConfig().getDownloadFile(entry.url, context);
				System.out.println(" File recode ==" + file.getPath());
				System.out.println(" f.exists() ==" + file.exists());
				System.out.println(" f.length()==" + file.length());
				System.out.println(" entity.totalLength==" + entry.totalLength);
				if (file.exists() && file.length() == entry.totalLength)
				{
					return file;
				}
			}
		// The completed case falls through to here when its checks fail, ending at return null.
		default:
			break;
		}
		return null;
	}
	
	
	/**
	 * Clicks within 350 ms of the last accepted click are dropped. isHandler decides whether this
	 * method performs the action itself, while the callback is told the action either way.
	 * Statuses with no case, such as pausing, connecting or error, do nothing.
	 */
	public void doDownloadButtonOnClick(final Activity context,final String appPackageName,final String appid,IDownloadButtonClickCallback iDownloadButtonClickCallback,boolean isHandler
			){
		if(!isOperateVailed())
			return;
		
		EnumAppStatus appStatus=getAppStatus(context, appPackageName, appid);
		switch (appStatus) {
		// All of these fall through to doStart; no branch here starts a download itself, and only
		// the callback is told.
		case AppStatus_need_download:
		case AppStatus_need_update:

		
		case AppStatus_downloadTask_idle:
			
		
		
		case AppStatus_downloadTask_cancel:
		case AppStatus_unknow:
			if(iDownloadButtonClickCallback != null)
				iDownloadButtonClickCallback.OnDownloadButtonClicked(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doStart);
			return;
		case AppStatus_installed:
			// Without isHandler the app is not launched here, only reported.
			if(isHandler)
			run(context, appPackageName);
			
			if(iDownloadButtonClickCallback != null)
			iDownloadButtonClickCallback.OnDownloadButtonClicked(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_runApp);
			return;
		case AppStatus_downloadTask_downloading:
			DownloadEntry en=getDownloadEntry(appid);
			// With progress strictly between 99 and 100 the click is ignored entirely, with no
			// pause and no callback.
			if(en!=null&&en.progress>99&&en.progress<100) return;
			
			// This if guards only the null-checked pause block below it.
			if(isHandler)
			if(en!=null){
				DownloadManager.getInstance(ZMApplication.getInstance()).pause(en);
			}
			
			if(iDownloadButtonClickCallback != null)
			iDownloadButtonClickCallback.OnDownloadButtonClicked(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase);
			return;
		case AppStatus_downloadTask_wait://等待与恢复状态处理相同,所以没有break
		case AppStatus_downloadTask_resume:
			
			if(isHandler){
				DownloadEntry en1=getDownloadEntry(appid);
				if(en1!=null)
					DownloadManager.getInstance(ZMApplication.getInstance()).pause(en1);
			}
			if(iDownloadButtonClickCallback != null)
				iDownloadButtonClickCallback.OnDownloadButtonClicked(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doPuase);
			return;
			
			
				
		// A paused task is resumed through DownloadManager using its stored entry.
		case AppStatus_downloadTask_pause:
			if(isHandler){
				
				DownloadEntry en2=getDownloadEntry(appid);
				if(en2!=null)
					DownloadManager.getInstance(ZMApplication.getInstance()).resume(en2);
				
			}
			if(iDownloadButtonClickCallback != null)
				iDownloadButtonClickCallback.OnDownloadButtonClicked(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doResume);
			return;
		case AppStatus_downloadTask_downloaded:
			
			// A null entry skips the install, but the callback is still told doInstall.
			if(isHandler){
				DownloadEntry en3=getDownloadEntry(appid);
				if(en3!=null){
					DownloadFileInstallHelper.doInstallApk(context, en3);
				}
			}
			if(iDownloadButtonClickCallback != null)
				iDownloadButtonClickCallback.OnDownloadButtonClicked(IDownloadButtonClickCallback.EnumDownloadButtonClickedAction.Action_downloadButton_onclick_doInstall);
			return;
				
		default:
			return;
		}
		
	}
	
	private DownloadEntry getDownloadEntry(String appid){
		return  DownloadManager.getInstance(ZMApplication.getInstance()).queryDownloadEntry( ""+appid);
	}
	
	/**
	 * 判断与上次操作的时间间隔是否足够
	 */
	private final long VAILED_OPERATE_PERIOD=350;;
	private long lastOperateTime;
	/**
	 * lastOperateTime starts at 0, so the first call passes. For example, after a call accepted at
	 * 1000 ms, a call at 1200 ms gives 200 < 350 and returns false without moving lastOperateTime,
	 * so a call at 1400 ms (400 later) passes.
	 */
	private  boolean isOperateVailed(){
		long curTime=System.currentTimeMillis();
		
		if(curTime-lastOperateTime<VAILED_OPERATE_PERIOD)
			return false;
		lastOperateTime=curTime;
		return true;
	}

	/**
	 * Tries the package's launch intent first. If the package manager has none, it looks the
	 * package up and starts the first activity in it that answers ACTION_MAIN with CATEGORY_HOME.
	 * If the package is not found or no such activity exists, nothing is started.
	 */
	public void run(Activity context,String appPackageName)
	{
		Intent intent=null;
		PackageInfo state=null;
		
		intent = context.getPackageManager(). getLaunchIntentForPackage(appPackageName);
		if(intent!=null){
			context.startActivity(intent);
			return;
		}
	
		try
		{
			// A failed lookup, such as a package that is not installed, leaves state null after
			// printing the trace, so the block below is skipped.
			state =  context.getPackageManager().getPackageInfo(appPackageName, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(state!=null){
			intent =new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setPackage(state.packageName);
			List<ResolveInfo> resolveinfoList =context.getPackageManager(). queryIntentActivities(intent,0);
			ResolveInfo resolveinfo=null;
			if(resolveinfoList.size()>0)
			{
				Iterator<ResolveInfo> it = resolveinfoList.iterator();
				resolveinfo = it.next();
				 if(resolveinfo != null){
				String packageName = resolveinfo.activityInfo.packageName;
				String className = resolveinfo.activityInfo.name;
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				
				context.startActivity(intent);
			    }}

		}	
	}
	
}
