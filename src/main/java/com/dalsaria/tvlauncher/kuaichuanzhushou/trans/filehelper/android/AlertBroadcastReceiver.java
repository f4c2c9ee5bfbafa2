/*
 * Turns alert broadcasts into FileEntity items and hands them one at a time to a registered
 * callback on a dedicated looper thread. The constructor starts LoopThread and blocks until its
 * handler exists. onReceive then queues each item in dataWaitList and schedules a delayed message.
 * Each message gives the listener a copy of the oldest item, removes it, and shows a toast once
 * the queue is empty. Broadcasts that arrive with no listener set are ignored.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity.FileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AlertBroadcastReceiver extends BroadcastReceiver{

	private Context context;
	
	// onReceive adds on the main thread while the loop thread takes items off
	private List<FileEntity> dataWaitList = Collections.synchronizedList(new ArrayList<FileEntity>());
	
	private AlertReceiverCallBack listener;
	
	public AlertBroadcastReceiver(){
		LoopThread lt = new LoopThread();
		lt.start();
		// wait for the loop thread's handler, so a broadcast that comes at once finds it
		try {
			handlerSet.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	public AlertReceiverCallBack getListener() {
		return listener;
	}

	public void setListener(AlertReceiverCallBack listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so the loop thread can show its toast with it.
		this.context = context;
		String action = intent.getAction();
		if (action != null && listener != null && action.equals("com.trans.filehelper.action.alert")){
			String name = intent.getStringExtra("name");
			String path = intent.getStringExtra("path");
			String time = intent.getStringExtra("time");
			String size = intent.getStringExtra("size");
			// A missing type defaults to 0, which maps to apk; values outside 0 to 9 leave the
			// type unset.
			int type = intent.getIntExtra("type", 0);
			FileEntity item = new FileEntity();
			item.setName(name);
			item.setTime(time);
			item.setSize(size);
			item.setFilePath(path);
			switch (type) {
			case 0:
				item.setfType(FileType.apk);
				break;
			case 1:
				item.setfType(FileType.img);
				break;
			case 2:
				item.setfType(FileType.video);
				break;
			case 3:
				item.setfType(FileType.mp3);
				break;
			case 4:
				item.setfType(FileType.none);
				break;
			case 5:
				item.setfType(FileType.txt);
				break;
			case 6:
				item.setfType(FileType.wps_word);
				break;
			case 7:
				item.setfType(FileType.wps_excel);
				break;
			case 8:
				item.setfType(FileType.wps_ppt);
				break;
			case 9:
				item.setfType(FileType.wps_pdf);
				break;
			default:
				break;
			}
			// The delay grows with the queue length measured before adding: the first item waits
			// 300 ms, a second queued behind it 850 ms, and a third 1400 ms.
			int beforeSize = dataWaitList.size();
			dataWaitList.add(item);
			// stagger delivery so queued items are handed out one after another
			handler.sendEmptyMessageDelayed(0,beforeSize*550 + 300);
		}
	}
	
	class LoopThread extends Thread{

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						if (dataWaitList.size() > 0){
							// Each message takes the head of the queue rather than a particular
							// item, so messages and items are paired only by count.
							FileEntity en = dataWaitList.get(0);
							if (listener != null){
								// The listener gets a fresh copy, so any changes it makes do not
								// touch the queued entity.
								FileEntity copy = new FileEntity();
								copy.setFilePath(en.getFilePath());
								copy.setfType(en.getfType());
								copy.setName(en.getName());
								copy.setTime(en.getTime());
								copy.setSize(en.getSize());
								listener.onback(copy);
							}
							dataWaitList.remove(0);
						}
						
						// This is checked after removal, so the toast follows the last delivered
						// item; it also shows when a message finds the queue already empty.
						if (dataWaitList.size() == 0){
							Toast.makeText(context, "文件上传完毕", 2000).show();
						}
						
						break;

					default:
						break;
					}
				}
				
			};
			// The latch is released only after handler is assigned, so the constructor cannot
			// return before onReceive has a handler to post to.
			handlerSet.countDown();
			Looper.loop();
		}
		
	}
	
	private Handler handler;

	/**
	 * Count of one, released once by LoopThread.
	 */
	private final CountDownLatch handlerSet = new CountDownLatch(1);
	
	public interface AlertReceiverCallBack {
		public void onback(FileEntity item);
	}

}
