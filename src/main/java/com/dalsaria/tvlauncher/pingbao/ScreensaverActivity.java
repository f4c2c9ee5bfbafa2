/*
 * Shows a fullscreen slideshow of images taken from two local directories and, when the
 * "online_img" preference is on (default true), from a download directory that is synced against a
 * list fetched from a server. A Handler loop on message 255 loads the current entry with Glide,
 * plays one of eight random entrance animations once the image is ready, advances the index with
 * wrap-around, and reschedules itself every 8000 ms. Any key press, touch or search request stores
 * a timestamp, sends a "ScreensaverActivity" broadcast, releases the AlarmAlertWakeLock lock and
 * finishes. onStop broadcasts "NewScreenSaver" and finishes too, and onDestroy nulls the handler,
 * which both async callbacks check before touching it.
 */
package com.dalsaria.tvlauncher.pingbao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.ZMApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreensaverActivity extends Activity{
	private ArrayList<String> imgUrlList = new ArrayList<String>();
	private ImageView back_img;
	/**
	 * Position of the next image to show; it wraps to 0 after the last entry.
	 */
	private int imgIndex;
	

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 255:
				 // Clearing any pending 255 before the delayed resend below leaves exactly one
				 // scheduled tick after each pass.
				 removeMessages(255);
				 // Hidden while loading, so the old image does not stay on screen; the view is
				 // shown again only after the entrance animation is started.
				 back_img.setVisibility(View.INVISIBLE);
				 if (imgIndex < imgUrlList.size()) {
					 Glide.with(ZMApplication.getInstance()).load(formatUri(imgUrlList.get(imgIndex))).into(new GlideDrawableImageViewTarget(back_img){
						 @Override
						 public void onLoadStarted(Drawable placeholder) {
							 super.onLoadStarted(placeholder);
						 }

						 @Override
						 public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
							 super.onResourceReady(resource, animation);

							 // The handler is null after onDestroy, so a load that finishes after
							 // the activity is gone skips the animation.
							 if (null != handler) {
								 handler.post(new Runnable() {
									 @Override
									 public void run() {
										 Random random = new Random();
										 int rand = random.nextInt(8);
										 // nextInt(8) gives 0..7, so r is 1..8 and every case is
										 // reachable; for example 0 gives SlideInLeft and 7 gives
										 // Landing.
										 int r = rand % 8 + 1;
										 switch (r) {
											 case 1:
												 YoYo.with(Techniques.SlideInLeft).duration(2000).playOn(back_img);
												 break;
											 case 2:
												 YoYo.with(Techniques.ZoomIn).duration(2000).playOn(back_img);
												 break;
											 case 3:
												 YoYo.with(Techniques.SlideInDown).duration(2000).playOn(back_img);
												 break;
											 case 4:
												 YoYo.with(Techniques.SlideInRight).duration(2000).playOn(back_img);
												 break;
											 case 5:
												 YoYo.with(Techniques.SlideInUp).duration(2000).playOn(back_img);
												 break;
											 case 6:
												 YoYo.with(Techniques.FadeIn).duration(2000).playOn(back_img);
												 break;
											 case 7:
												 YoYo.with(Techniques.FadeInRight).duration(2000).playOn(back_img);
												 break;
											 case 8:
												 YoYo.with(Techniques.Landing).duration(2000).playOn(back_img);
												 break;
										 }
										 back_img.setVisibility(View.VISIBLE);
									 }
								 });
							 }
						 }
					 });
				 }
				// With 3 images, after showing index 2 the index becomes 3, which is reset to 0;
				// with an empty list it goes from 0 to 1 and back to 0.
				imgIndex++;
				if (imgIndex >= imgUrlList.size()) {
					imgIndex = 0;
				}
				// The Glide load and the 2000 ms animation run inside this 8000 ms interval.
				sendEmptyMessageDelayed(255, 8000);
				break;
			default:
				break;
			}
		}
	};
	private SharedPreferences spG;
	
	public String formatUri(String uri) {
		if (uri != null) {
			if (uri.startsWith("file://")) {
				uri = uri.substring("file://".length());
			}
		}
		return uri;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screenshow);
		
		back_img = (ImageView) findViewById(R.id.back_img);
		spG = getSharedPreferences("data", Context.MODE_PRIVATE);
		// Both local directories go through getAllFiles_weixin, so only files whose name is also
		// stored as its own value in the "data" preferences are added.
		File f_weixin = SdUtils.getInstance().getSdFileDir_wx_chuantu(this, "");
		if (f_weixin != null) {
			String wx_img = f_weixin.getAbsolutePath();
			getAllFiles_weixin(new File(wx_img));
		}
		File f_local = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
		if (f_local != null) {
			String loal = f_local.getAbsolutePath();
			getAllFiles_weixin(new File(loal));
		}
		boolean onlineImgToggle = spG.getBoolean("online_img", true);
		if (onlineImgToggle) {
			String pingbaoOnlineDir = SDUtil.getPingbaoOnlineDir();
			File dir = new File(pingbaoOnlineDir);
			getAllFiles(dir);
		}

		// With the online toggle on, getImgUrls runs whether or not local images were found; with
		// it off, the slideshow starts only when local images exist, and otherwise the activity
		// finishes.
		if (imgUrlList.size() > 0) {
			if (onlineImgToggle) {
				getImgUrls();
			}else {
				if (handler != null) {
					handler.sendEmptyMessage(255);
				}
			}
		} else {
			if (onlineImgToggle) {
				getImgUrls();
			} else {
				finish();//本地和微信图片都没有不显示屏保
			}
		}
	}

	private void getImgUrls() {
		final String pingbaoOnlineDir = SDUtil.getPingbaoOnlineDir();
		final File onLineDir = new File(pingbaoOnlineDir);
		OkHttpManager.get(null, "http://launcher.example/Thirdpart/screensaverapi/token/YOUR_API_TOKEN", new OkHttpManager.OkHttpCallback() {
			@Override
			public void onError(String error) {
			}

			@Override
			public void onSuccess(String json) {
				try {
					Log.d("ScreensaverActivity", json);
					JSONObject jsonObject = new JSONObject(json);
					JSONArray imgJsonArray = jsonObject.optJSONObject("data").optJSONArray("list");
					StringBuilder urls = new StringBuilder();
					for (int i = 0; i < imgJsonArray.length(); i++) {
						JSONObject imgJsonObj = imgJsonArray.optJSONObject(i);
						urls.append(imgJsonObj.optString("images"));
						if (i != imgJsonArray.length() - 1) {
							urls.append("|");
						}
					}
					// If parsing throws, this write is skipped and the read just below falls back
					// to the last list that was saved.
					spG.edit().putString("screensaver_online_urls", urls.toString()).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String imgUrls = spG.getString("screensaver_online_urls", "");
				if (!TextUtil.isEmpty(imgUrls)) {
					List<String> urlList = Arrays.asList(imgUrls.split("\\|"));
					//服务器返回的文件在下载好的文件里没有则下载
					File [] all = onLineDir.listFiles();
					if (all == null || all.length == 0) {
						for (int i = 0; i < urlList.size(); i++) {
							String[] splitdindex = urlList.get(i).split("/");
							savepingbao(urlList.get(i), pingbaoOnlineDir + "/" + splitdindex[splitdindex.length - 1]);
						}
					} else {
						List<String> dindexList = new ArrayList<>();
						for (int i = 0; i < urlList.size(); i++) {
							String[] splitdindex = urlList.get(i).split("/");
							dindexList.add(splitdindex[splitdindex.length - 1]);
							// isHas matches by substring of absolute paths, so the file is
							// downloaded only when no existing path contains the target path.
							boolean ishas = isHas(onLineDir, pingbaoOnlineDir + "/" + splitdindex[splitdindex.length - 1]);
							if (!ishas) {
								savepingbao(urlList.get(i), pingbaoOnlineDir + "/" + splitdindex[splitdindex.length - 1]);
							}
						}
						//下载好的文件在服务器返回的文件里没有则删除,同时移除对应的url
						File[] files = onLineDir.listFiles();
						if (files != null) {
							for (int i = 0; i < files.length; i++) {
								boolean ishas = deletePic(files[i].getName(), dindexList);
								if (!ishas) {
									imgUrlList.remove("file://" + files[i].getAbsolutePath());
									files[i].delete();
								}
							}
						}
					}
					//添加在线url到图片列表
					File[] files = onLineDir.listFiles();
					// Entries already added by getAllFiles in onCreate are skipped, so no image
					// appears twice.
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							String allPath = "file://" + files[i].getAbsolutePath();
							if (!imgUrlList.contains(allPath)) {
								imgUrlList.add(allPath);
							}
						}
					}
				}

				// Finishes when there is nothing to show or when the activity has already been
				// destroyed and the handler nulled.
				if (imgUrlList.isEmpty() || handler == null) {
					finish();
				} else {
					//判断在线目录里是否有文件, 没有则直接使用服务器返回的地址
					File file = new File(pingbaoOnlineDir);
					File[] files = file.listFiles();
					// With no downloaded files, the server URLs themselves go into the list and
					// Glide loads them over the network.
					if (files == null || files.length <= 0) {//没有下载好的在线图片
						List<String> serverUrlList = Arrays.asList(imgUrls.split("\\|"));
						imgUrlList.addAll(serverUrlList);
						handler.sendEmptyMessage(255);
					} else {
						handler.sendEmptyMessage(255);
					}
				}
			}
		}, true);
	}

	 /**
	  * Downloads url_img into filePath on the calling thread, deleting any existing file first and
	  * creating the download directory if needed. Exceptions are printed, not rethrown, and both
	  * streams are closed in the finally block.
	  */
	 protected void savepingbao(final String url_img, final String filePath ) {

	        try {
	            InputStream inputStream = null;
	            RandomAccessFile threadfile = null;

	            try {
	                URL myUrl = new URL(url_img);
	                URLConnection connection = myUrl.openConnection();
	                connection.connect();
	                inputStream = connection.getInputStream();
	                int fileSize = connection.getContentLength();

	                if (inputStream != null) {
	                    File file1 = new File(filePath);

	                    if (file1.exists()) {
	                        file1.delete();
	                    }
	                    File file = new File(SDUtil.getPingbaoOnlineDir());//先创建目录
	                    if(!file.exists()){
	                    	file.mkdirs();
	                    }
	                    threadfile = new RandomAccessFile(filePath, "rw");
	                    int nowSize = 0;
	                    byte buf[] = new byte[1024 * 4];
	                    int read = 0;
	                    int times = 0;
	                    // The chmod runs only when SDPATH reports no SD card or sdCardPer is
	                    // false.
	                    if (!SDPATH.isSdcardExit() || !SDPATH.sdCardPer) {
	                    	try {
								String[] command = {"chmod", "777", filePath};
								Runtime runtime = Runtime.getRuntime();
								runtime.exec(command);
							} catch (IOException e) {
								e.printStackTrace();
							}
	                    }
	                    
	                    // Copies in 4 KB chunks until read returns -1 at end of stream.
	                    while ( (read = inputStream.read(buf)) != -1) {
	                        threadfile.write(buf, 0, read);
	                        nowSize += read;
	                        times++;
	                    }
	                    
	                }
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	            }
	            finally {
	                // Errors from close are ignored so that the second close still runs.
	                if (inputStream != null) {
	                    try {
	                    	inputStream.close();
	                    }
	                    catch (Exception e) {
	                    }
	                }
	                if (threadfile != null) {
	                    try {
	                        threadfile.close();
	                    }
	                    catch (Exception e) {
	                    }
	                }
	            }
	        }
	        catch (Throwable t) {
	            throw t;
	        }
	    }

	/**
	 * 判断文件下是否有对应的文件名
	 * @param dirFile
	 * @param filepath
	 */
	private boolean isHas(File dirFile,String filepath) {
		boolean ishas=false;
		// Returns true as soon as any entry's absolute path contains filepath; it returns false
		// for a missing or unreadable directory, where listFiles gives null.
		File [] all=dirFile.listFiles();
		if(all!=null){
			for (int j = 0; j < all.length; j++) {
				String allfile=all[j].getAbsolutePath();
				if(allfile.contains(filepath)){
					ishas=true;
					break;
				}
			}
		}
		return ishas;
	}

	/**
	 * 判断文件名是否在返回结果中
	 * @param filePath
	 * @return
	 */
	private boolean deletePic(String filePath, List<String> dindexList) {
		// An exact name match in the server list means the file is kept; false means the caller
		// deletes it.
		return dindexList.contains(filePath);
	}

	

	/**
	 * 遍历文件夹
	 * @param root
	 */
	private void getAllFiles(File root) {  
		// Recurses into subdirectories and adds every file with an image extension, matched
		// case-insensitively, without the preference check used by getAllFiles_weixin.
		File[] files = root.listFiles();   
		if (files == null || files.length <= 0) {
			return;
		}
		for (File f : files) {    
			if (f.isDirectory()) {//判断是文件还是文件夹
				getAllFiles(f); //递归调用
			} else {
				String path = f.getPath();
				if (path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".jpg") ||
						path.toLowerCase().endsWith(".bmp") || path.toLowerCase().endsWith(".jpeg") ||
						path.toLowerCase().endsWith(".gif")) {
					imgUrlList.add("file://" + f.getAbsolutePath());
				}
			}
		}
	}
	/**
	 * 遍历文件夹
	 * @param root
	 */
	private void getAllFiles_weixin(File root) {  
		File[] files = root.listFiles();   
		if(files!=null){
			for (File f : files) {    
				if (f.isDirectory()) {//判断是文件还是文件夹
					getAllFiles_weixin(f); //递归调用
				} else {
					if (f.getPath().toLowerCase().endsWith(".png") || f.getPath().toLowerCase().endsWith(".jpg")
							|| f.getPath().toLowerCase().endsWith(".bmp") || f.getPath().toLowerCase().endsWith(".jpeg")
							|| f.getPath().toLowerCase().endsWith(".gif")) {//过滤图片
						// The name after the last '/'; the file is added only when the preference
						// stored under that name equals the name, for example key "a.jpg" holding
						// "a.jpg".
						String fileName = f.getPath().substring(f.getPath().lastIndexOf('/') + 1);
						String url=spG.getString(fileName, "");
						if(url.equals(fileName)){
							imgUrlList.add("file://" + f.getAbsoluteFile().toString());

						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Tells receivers the screensaver is showing and releases the AlarmAlertWakeLock lock, if
		// one is held.
		Intent i = new Intent("ScreensaverActivity");
		sendBroadcast(i);
		AlarmAlertWakeLock.release();
		Log.d("ScreenSaver", "-------->req:release||Broadcast: ScreensaverActivity");

	}
	
	@Override
	protected void onStop() {
		super.onStop();

		Intent i = new Intent("NewScreenSaver");
		sendBroadcast(i);
		Log.d("ScreenSaver", "------->onStop req:NewScreenSaver");
		// Finishing here means a screensaver that is no longer visible does not stay in the back
		// stack.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each exit path (key, touch, search) stores the current time under "now_1" before
		// broadcasting and finishing.
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		Intent i = new Intent("ScreensaverActivity");
		sendBroadcast(i);
		AlarmAlertWakeLock.release();
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		Intent i = new Intent("ScreensaverActivity");
		sendBroadcast(i);
		AlarmAlertWakeLock.release();
		finish();
		System.gc();

		return super.onTouchEvent(event);
	}

	@Override
	public boolean onSearchRequested() {
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		Intent i = new Intent("ScreensaverActivity");
		sendBroadcast(i);
		AlarmAlertWakeLock.release();
		finish();
		System.gc();
		return super.onSearchRequested();
	}
	
	@Override
	protected void onDestroy() {
		// Nulling the handler is what the Glide and network callbacks check, and removing 255
		// stops the slideshow loop.
		if (handler != null) {
			handler.removeMessages(255);
			handler = null;
		}
		super.onDestroy();
	}

}
