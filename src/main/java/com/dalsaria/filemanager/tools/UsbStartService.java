/*
 * Background service that watches storage mount and unmount broadcasts and forwards each mounted
 * or removed path to the first view's Handler. On mount it prefers a matching path from
 * SystemUtil.getAllSDPath, has Config read the device, and sends message 35. On removal it clears
 * that disk's entry in Config.disk_Map and sends message 36. Static fields expose the instance,
 * the last path and a running device count to other code.
 */
package com.dalsaria.filemanager.tools;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dalsaria.filemanager.view.ManagerView;
import com.dalsaria.tvlauncher.util.SystemUtil;

import java.util.ArrayList;

public class UsbStartService extends Service {

	/**
	 * Both fields are read when the service object is constructed, so ManagerView and its first
	 * view must already exist by then.
	 */
	private ManagerView			  view = ManagerView.getInstance();
	private Handler               handler = view.getFirstView().getHandler();
	public  static UsbStartService instance;
	
	public  static int 			  usb_num = 0;
	public  static SharedPreferences sp;
	
	BroadcastReceiver mReceiver;
	
	public  static String path;
	
	
	private long time_start = 0;
	private long time_end = 0;
	
	private long time_start_mount = 0;
	private long time_end_mount = 0;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("usb_info",Context.MODE_PRIVATE);
		try {
			startReceive();
		} catch (Exception e) {
			L.showToast(this, "startReceive()启动异常");
			L.d("hyx", "UsbStartService start exception....");
		}
		
	}
	
	
	public void startReceive(){
		mReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) 
			{
				Log.d("UpanMainActivity----","mounted-------"+intent.getAction());
				//USB挂载
				if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) 
				{
					Log.d("UpanMainActivity----","mounted-------mounted");
					// Reset to zero if the count has dropped below it.
					if(usb_num<=0){
						usb_num = 0;
					}
					time_start_mount = System.currentTimeMillis();
					// A mount arriving within 50 ms of the previous mount event's end is dropped
					// as a duplicate; time_end_mount is updated either way below.
					if (time_start_mount-time_end_mount > 50) {
						Uri uri = intent.getData();
						path = uri.getPath();
						String pathSd = null;
						ArrayList<String> list = SystemUtil.getAllSDPath();
						for (String sdPath : list) 
						{
							// A system SD path containing the broadcast path replaces it, so both
							// Config and the handler receive the longer path.
							if(sdPath!=null && sdPath.contains(path)){
								pathSd = sdPath;
								path = pathSd;
								break;
							}
						}
						Config.readUsb(path);
						Message msg = new Message();
						if (pathSd==null) {
							msg.obj = path;
						}else {
							msg.obj = pathSd;
						}
						msg.what = 35;
						handler.sendMessage(msg);				
						Log.d("UpanMainActivity----","mounted-------mounted:"+path);
						usb_num++;
					}		
					time_end_mount = System.currentTimeMillis();
				}	
				//USB卸载
				else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED) || 
						intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
						intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) 
				{
					Handler handler = ManagerView.getInstance().getFirstView().getHandler();
					Log.d("UpanMainActivity----","mounted-------unmounted");		
					time_start = System.currentTimeMillis();
					if(usb_num<=0){
						usb_num = 0;
					}
					// Unlike mounts, time_end only advances when an event is handled, so the 50 ms
					// window counts from the last handled removal.
					if (time_start-time_end > 50) {
						usb_num--;
						Uri uri = intent.getData();
						path= uri.getPath();
						Log.d("UpanMainActivity----","mounted-------unmounted"+path);
						// The last path segment keys the disk map, e.g. "/mnt/usb/sda1" gives
						// "sda1".
						String segments[] = path.split("/");
						String diskKey = segments[segments.length-1];
						if (Config.disk_Map.get(diskKey)!=null) {
							Config.disk_Map.get(diskKey).clear();
						}
						Message msg = new Message();
						msg.obj = path;
						msg.what = 36;
						handler.sendMessage(msg);				
						time_end = System.currentTimeMillis();
					}
				}
			}
		};
		
		//广播接收：SD卡与USB相关
		IntentFilter filterSDCard = new IntentFilter();
		filterSDCard.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filterSDCard.addAction(Intent.ACTION_MEDIA_REMOVED);
		filterSDCard.addAction(Intent.ACTION_MEDIA_EJECT);
		filterSDCard.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// The media broadcasts carry a file: URI, so without this scheme the filter would match
		// none of them.
		filterSDCard.addDataScheme("file");
		registerReceiver(mReceiver, filterSDCard);
		
		//广播接收：USB状态
		IntentFilter filter = new IntentFilter();
		// Same receiver; the USB_STATE action matches none of the branches in onReceive, so those
		// broadcasts only reach the first log line.
		filter.setPriority(1000);
		filter.addAction("android.hardware.usb.action.USB_STATE");
		registerReceiver(mReceiver, filter);
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("TrafficService", "startCommand");
		L.Debug("UsbStartService", "onStartCommand");
		L.d("hyx", "UsbStartService onStartCommand....");
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}


    @Override
    public void onDestroy() {
    	L.Debug("UsbStartService", "onDestroy");
    	super.onDestroy();
    	stopForeground(true);
    }

   
}
