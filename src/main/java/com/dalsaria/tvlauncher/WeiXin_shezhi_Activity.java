/*
 * Fetches a verification code and QR image from a remote service, caches them in the "data"
 * preferences and on disk, and lists the users bound to that code so one can be unbound. onCreate
 * picks a layout, then either runs get_yanzhengma on a worker thread or posts message 1 at once;
 * message 1 shows the cached code and image and starts get_User, whose results in reList lead to
 * message 2, which builds the grid. Tapping a user opens an in-page dialog, loads the avatar
 * (message 3) and wires the unbind button. The weixin_yanzhengma preference is the state shared by
 * every step.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.config.Servers;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.WeiXin_shezhi_user_Adapter;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.http.http;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.www.cache.CacheMannager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 微信设置界面
 * 
 */
public class WeiXin_shezhi_Activity extends Activity {

	/**
	 * Gets an adapter only in message 2, and only when reList is non-empty.
	 */
	private GridView user_gridview;


	/**
	 * 用户列表
	 */
	private WeiXin_shezhi_user_Adapter user_Adapter;

	/**
	 * spG and spE both point at the "data" preferences; spE is also written from the worker thread
	 * in get_yanzhengma.
	 */
	SharedPreferences spG;
	SharedPreferences.Editor spE;

	RelativeLayout rl_wx_dialog;
	Button bu_jiebang;
	ImageView dialog_user_img;
	TextView dialog_user_name;
	/**
	 * 解绑图片
	 */
	Bitmap bitmap;

	/**
	 * 验证码
	 */
	private TextView tx_yanzhengma;
	/**
	 * 二维码控件
	 */
	private ImageView img_erweima;

	/**
	 * 用户列表数据
	 */
	ArrayList<HashMap<String, String>> reList;

	private TextView text_2;
	/**
	 * Kept so message 2 can pass it to the adapter.
	 */
	int densityDpi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(metric);

		densityDpi = metric.densityDpi;
		Build build2 = new Build();
		String deviceName2 = build2.MODEL;
		// The smaller layout is used only when density is at most 240 and the model string
		// contains none of the four listed substrings; a 320 dpi screen always gets the hdpi
		// layout.
		if(densityDpi <=240 && !deviceName2.contains("MiBOX") && !deviceName2.contains("M321") && !deviceName2.contains("MiTV") && !deviceName2.contains("M330")) {
			setContentView(R.layout.weixin_shezhi_main);
		} else {
			setContentView(R.layout.weixin_shezhi_main_hdpi);
		}


		spE=getSharedPreferences("data", MODE_PRIVATE).edit();
		spG=getSharedPreferences("data", MODE_PRIVATE);

		tx_yanzhengma = (TextView) findViewById(R.id.tx_yanzhengma);
		img_erweima = (ImageView) findViewById(R.id.img_erweima);
		user_gridview = (GridView) findViewById(R.id.user_gridview);
		text_2 = (TextView) findViewById(R.id.text_2);
		rl_wx_dialog = (RelativeLayout)findViewById(R.id.rl_wx_dialog);
		bu_jiebang = (Button)findViewById(R.id.bu_jiebang);
		dialog_user_img = (ImageView)findViewById(R.id.dialog_user_img);
		dialog_user_name = (TextView)findViewById(R.id.dialog_user_name);


		reList = new ArrayList<HashMap<String, String>>();
		reList.clear();

		// An empty string means no code is cached yet; a stored code skips the network fetch and
		// goes straight to message 1.
		String yanzhengma = spG.getString("weixin_yanzhengma","");
		if (yanzhengma.equals("")) {
			// 获取验证码
			get_yanzhengma();
		} else {
			mHandler.sendEmptyMessage(1);
		}

	}

	/** 建立Handler 对象 **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 shows code and image and loads users, 2 builds the grid from
			// reList, 3 puts the downloaded avatar into the dialog.
			switch (msg.what) {
			case 1:
				// With no network the user list is never requested, but the cached code and image
				// below are still shown.
				if (util.isNetworkConnected(WeiXin_shezhi_Activity.this)) {
					get_User();
				} else {
					user_gridview.setVisibility(View.INVISIBLE);
					text_2.setVisibility(View.VISIBLE);
				}

			String zhengma	= spG.getString("weixin_yanzhengma", "");
			String regex = "(.{1})";;
			String replace = "$1   ";
			// Puts three spaces after every character, so "4821" becomes "4   8   2   1   ".
			zhengma = zhengma.replaceAll(regex, replace);

			 tx_yanzhengma.setText(zhengma);

			 // Same file name that get_yanzhengma writes after downloading the QR image.
			 File  f=SdUtils.getInstance().getSdFileDir_wx_erweima(WeiXin_shezhi_Activity.this, "/wx_erweima.jpg");
             if(f.exists()){
            	 /*刷新缓存*/
         		CacheMannager.removeCache("file://"+ f.toString());
            
         		// The cache entry is dropped first so a newly downloaded image at the same path
         		// replaces the old bitmap.
         		CacheMannager.getInstance().loadImage("file://"+ f.toString(),img_erweima);
             }
			
			
				System.gc();
				break;
			case 2:
				// An empty list covers both "no bound users" and a failed get_User, since that
				// also sends message 2.
				if(reList.size() > 0){
					user_Adapter = new WeiXin_shezhi_user_Adapter(WeiXin_shezhi_Activity.this, densityDpi, reList, user_gridview);
					user_gridview.setAdapter(user_Adapter);
					user_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							//点击解绑
							rl_wx_dialog.setVisibility(View.VISIBLE);
							// Taking focus from the grid lets remote focus move into the dialog;
							// onKeyDown restores it.
							user_gridview.setFocusable(false);

							final String url =reList.get(position).get("headimgurl");

							new Thread(){
								@Override
								public void run() {
									// The avatar is downloaded off the UI thread, stored in the
									// bitmap field, and shown only when message 3 arrives.
									final WeakReference<Bitmap> bitmap_weak=new WeakReference<Bitmap>(NewBiZhiYuLanActivity.getHttpBitmap(url));
								 bitmap = 	bitmap_weak.get();
									// 头像下载完成后再显示
									mHandler.sendEmptyMessage(3);
								}
							}.start();


							dialog_user_name.setText(reList.get(position).get("nickname"));

							// The listener is replaced on every tap, so the button acts on the
							// user at the most recently tapped position.
							bu_jiebang.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								new Thread(new Runnable() {
										@Override
										public void run() {
											HashMap<String, String> paramMapc = new HashMap<String, String>();
											// The unbind request carries the cached code and the
											// user's openid, which get_User filled from the
											// mopenid field.
											String url = Servers.resolve("http://wx.tvhome.example/wx_getimg.php?code="
													+spG.getString("weixin_yanzhengma", "")
													+ "&jiebang="+reList.get(position).get("openid"));//解绑

											http.httpclient(url, "",
													paramMapc);

											// The response is not read; the activity closes and
											// starts itself again so onCreate reloads the list
											// from the server.
											finish();
											Intent intent = new Intent(WeiXin_shezhi_Activity.this,WeiXin_shezhi_Activity.class);
											startActivity(intent);
										}
									}).start();
								}
							});

						}
					});
				}else{
					user_gridview.setVisibility(View.INVISIBLE);
					text_2.setVisibility(View.VISIBLE);
				}

				break;
			case 3:
				dialog_user_img.setImageBitmap(bitmap);
				break;
			}

			super.handleMessage(msg);
		}
	};

	/***
	 * 获取验证码
	 */
	protected void get_yanzhengma() {
		// Requests a code as JSON, stores it, downloads the QR image from the "img" URL into a
		// file, then posts message 1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream is = null;
				RandomAccessFile threadfile = null;
				HttpURLConnection conn = null;
				BufferedReader jsonreader = null;
				try {
					URL url = new URL(Servers.resolve(
							"http://wx.tvhome.example/requestcode.php"));
					conn = (HttpURLConnection) url
							.openConnection();

					InputStreamReader isrjson = null;
					String jsonresult;
					isrjson = new InputStreamReader(conn.getInputStream());
					jsonreader = new BufferedReader(isrjson);
					StringBuffer jsonbuffer = new StringBuffer();
					String line = "";
					while ((line = jsonreader.readLine()) != null) {
						jsonbuffer.append(line);
					}
					jsonresult = jsonbuffer.toString();

					JSONObject jObject = new JSONObject(jsonresult);
					// optString yields an empty string when "code" is absent, so the next launch
					// would fetch again.
					String url_code = jObject.optString("code");
					
					// Committed before the image download; if any later step throws, the catch
					// removes it again.
					spE.putString("weixin_yanzhengma", url_code);
					spE.commit();
					
					
					String url_img = jObject.optString("img");

					URL url1 = new URL(url_img);
					URLConnection connection = url1.openConnection();
					connection.connect();
					is = connection.getInputStream();
					connection.getContentLength();
					if (is != null) {

					String threadName = "/wx_erweima.jpg";
					File threadfilet = new File(
							LauncherState.WeiXin_erweima + threadName);
					// 存在则先删除
					if (threadfilet.exists()) {
						// RandomAccessFile in "rw" mode does not truncate, so deleting first keeps
						// a shorter new image from carrying trailing bytes of an older one.
						threadfilet.delete();
					}
					// 创建文件夹
					File dirt = new File(LauncherState.WeiXin_erweima);
					if (!dirt.exists()) {
						dirt.mkdirs();
					}
					threadfile = new RandomAccessFile(
							LauncherState.WeiXin_erweima + threadName, "rw");
					int i = 0;
					int j = 0;
					byte[] buf = new byte[4096];
					// chmod runs only when either SDPATH flag is false.
					if (!SDPATH.sdcardExit||!SDPATH.sdCardPer) {
						try {
							String command = "chmod 777 "+LauncherState.WeiXin_erweima + threadName;
							Runtime runtime = Runtime.getRuntime();
							runtime.exec(command);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					// Copies the stream in 4096-byte chunks until read returns -1.
					while ((j = is.read(buf)) != -1) {
						threadfile.write(buf, 0, j);
						i = i + j;
					}
					}
	 

				} catch (Exception e) {
					e.printStackTrace();
					// On any failure the code is cleared, and message 1 is still posted so the
					// screen updates and tries get_User.
					spE.remove("weixin_yanzhengma");
					spE.commit();
					mHandler.sendEmptyMessage(1);
					return;
				} finally {
					try {
						is.close();
					} catch (Exception e2) {
					}
					try {
						threadfile.close();
					} catch (Exception e2) {
					}
					try {
						jsonreader.close();
					} catch (Exception e2) {
					}
					if (conn != null) {
						conn.disconnect();
					}

				}
				try {
					// Success path: posted only after the finally block has closed the streams.
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 获取用户信息
	 */
	protected void get_User() {

		// Parses the "data" array into maps keyed nickname, headimgurl and openid, appends them to
		// reList, and posts message 2 on success or failure.
		new Thread(new Runnable() {

			@Override
			public void run() {
				URL url = null;
				try {
					url = new URL(Servers.resolve("http://wx.tvhome.example/wx_getimg.php?verifycode="
							+spG.getString("weixin_yanzhengma", "")));

				} catch (Exception e1) {
					e1.printStackTrace();
					// A URL error returns without posting message 2, so the grid is left as the
					// layout set it.
					return;
				}

				HttpURLConnection conn = null;
				BufferedReader jsonreader = null;
				try {
					conn = (HttpURLConnection) url
							.openConnection();
					InputStreamReader isrjson = null;
					String jsonresult;
					isrjson = new InputStreamReader(conn.getInputStream());
					jsonreader = new BufferedReader(isrjson);
					StringBuffer jsonbuffer = new StringBuffer();
					String line = "";
					while ((line = jsonreader.readLine()) != null) {
						jsonbuffer.append(line);
					}
					jsonresult = jsonbuffer.toString();
					JSONObject jObject = new JSONObject(jsonresult);
					JSONArray array = jObject.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jObject2 = (JSONObject) array.opt(i);
						HashMap<String, String> reMap = new HashMap<String, String>();
						reMap.put("nickname",jObject2.getString("nickname"));
						reMap.put("headimgurl",jObject2.getString("headimgurl"));
						reMap.put("openid", jObject2.getString("mopenid"));
						// reList is filled on this worker thread and read by the handler only
						// after message 2.
						reList.add(reMap);
					}

					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					// If an item lacks a key, getString throws here, and entries parsed before it
					// stay in reList and are shown.
					mHandler.sendEmptyMessage(2);
				} finally {
					try {
						jsonreader.close();
					} catch (Exception e2) {
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back while the unbind button has focus only closes the dialog; otherwise it opens
			// WeiXin_chuantu_Avtivity and finishes this one.
			if(bu_jiebang.isFocused()){
				rl_wx_dialog.setVisibility(View.GONE);

				user_gridview.setFocusable(true);
			}else{
				Intent intent = new Intent(WeiXin_shezhi_Activity.this,WeiXin_chuantu_Avtivity.class);
				startActivity(intent);
				finish();
			}

			
			break;
		}
		SharedPreferences.Editor spE=getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		// Every key press, not only Back, stores the current time as now_1 in the "data"
		// preferences.
		long nowlog_1 = System.currentTimeMillis();
		spE.putLong("now_1", nowlog_1);
		spE.commit();
		// Returns false without calling super, reporting the key as not handled here.
		return false;
	}
}
