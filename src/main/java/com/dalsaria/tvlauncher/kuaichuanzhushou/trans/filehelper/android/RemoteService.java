/*
 * Background service that receives upload callbacks from FileUpHandler and reports finished files
 * to the UI. onCreate opens the SQLite store. onStartCommand sets the storage directories in
 * AppConfig, starts RemoteInstallAppService once and registers this listener, and onDestroy undoes
 * these steps. Progress updates go to a main-thread Handler that replaces the current toast. Each
 * finished upload is saved to the database when neither launcher activity is on top, then
 * broadcast to receivers in this package.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.FileUpHandler;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.FileUpLoadListener;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.RemoteInstallAppService;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.database.SqliteManager;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 后台服务
 */
public class RemoteService extends Service implements FileUpLoadListener {

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private ActivityManager manager = null;
	private SqliteManager sqliteManager = null;
	@Override
	public void onCreate() {
		super.onCreate();
		manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		sqliteManager = new SqliteManager(this);
		// The database stays open until onDestroy, and insertData in onFileUpLoadEnd relies on
		// that.
		sqliteManager.open();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When SdUtils returns null, the directory fields keep their previous values.
		File f =  SdUtils.getInstance().getSdFileDir(this, "");
		if(f != null){
		AppConfig.FileDir = f.getAbsolutePath();
		}
		File fthumbs =  SdUtils.getInstance().getSdFileDir(this, "thumbnails");
		if(fthumbs != null){
		AppConfig.thumbsDir = fthumbs.getAbsolutePath();
		}
		
		// This guard stops repeated start commands from creating a second install service.
		if (installAppService == null) {
			installAppService = new RemoteInstallAppService(getApplication());
			installAppService.onStartCommand();
		}
		
		FileUpHandler.register(this);
		MobclickAgent.onResume(this);
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again with a null intent.
		return START_STICKY;
	}

	private RemoteInstallAppService installAppService;

	private Toast progressToast;
	@Override
	public void onFileUpLoadbegin(FileEntity entity) {
	}

	@Override
	public void onFileUpLoadProgress(float percent, float speed) {
		// The handler was created with the service on the main thread, so sending the values in
		// the message bundle moves the toast work onto that thread.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.getData().putFloat("percent", percent);
		msg.getData().putFloat("speed", speed);
		handler.sendMessage(msg);
	}
    
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				float speed = msg.getData().getFloat("speed");
				float percent = msg.getData().getFloat("percent");
				// Cancelling the previous toast keeps only the newest percentage on screen instead
				// of queuing one toast per update.
				if(RemoteService.this.progressToast != null){
					RemoteService.this.progressToast.cancel();
				}
				RemoteService.this.progressToast = Toast.makeText(RemoteService.this, "文件上传  "+percent+"%", Toast.LENGTH_SHORT);
				RemoteService.this.progressToast.show();
				break;

			default:
				break;
			}
		}
		
	};
	
	
	@Override
	public void onFileUpLoadEnd(FileEntity fileEntity) {
			// Locking on the class makes finished uploads from different threads insert and
			// broadcast one at a time.
			synchronized (RemoteService.class) {
				boolean isAndroidLauncherActRunning = false;
				try {
					// Only the top activity of the most recent task is checked; a short class name
					// containing either launcher activity counts as the UI being visible.
					List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(4);
					if (runningTasks.size() > 0) {
						ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
						ComponentName topActivity = runningTaskInfo.topActivity;
						String pkg = topActivity.getPackageName();
						String cls = topActivity.getShortClassName();
						if((cls.contains("android.AndroidLauncher") || cls.contains("android.AlertActivity"))){
							isAndroidLauncherActRunning = true;
						}
					}

					if(!isAndroidLauncherActRunning){//不在主要的ui中
						System.out.println("123");
						// The type is stored as its enum ordinal.
						sqliteManager.insertData(fileEntity.getName(), fileEntity.getfType().ordinal(), fileEntity.getFilePath(), fileEntity.getTime(), fileEntity.getSize());
					}
					Intent i = new Intent();
					i.setAction("com.trans.filehelper.action.alert");
					// setPackage limits delivery to this app; the extras match the keys
					// AlertBroadcastReceiver.onReceive reads, with type sent as an ordinal.
					i.setPackage(getPackageName());
					i.putExtra("name", fileEntity.getName());
					i.putExtra("path", fileEntity.getFilePath());
					i.putExtra("time", fileEntity.getTime());
					i.putExtra("type", fileEntity.getfType().ordinal());
					i.putExtra("size", fileEntity.getSize());
					sendBroadcast(i);
				} catch (Exception e) {
					Log.e("RemoteService", "onFileUpLoadEnd failed for " + fileEntity.getFilePath(), e);
				}
			}
	}
	
	@Override
	public void onDestroy() {
		if(sqliteManager != null){
			sqliteManager.close();
		}
		if(installAppService != null){
			installAppService.onDestroy();
		}
		// Unregistering stops further upload callbacks from reaching this destroyed service.
		FileUpHandler.unregister(this);
		MobclickAgent.onPause(this);
		super.onDestroy();
	}
}
