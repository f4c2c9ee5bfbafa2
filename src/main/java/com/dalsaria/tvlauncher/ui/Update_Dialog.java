/*
 * Shows an update prompt for the launcher and, if the user accepts, downloads and installs the new
 * APK. The first button records today's date and starts an animation thread plus the download
 * thread. The second button records the offered version name and closes. The download thread asks
 * the update service for the APK URL and saves the file under SDPATH.SD_PATH. It keeps the APK
 * only if its package name matches the launcher's. It then tries the system installer and falls
 * back to an adb install followed by a relaunch.
 */
package com.dalsaria.tvlauncher.ui;

import com.dalsaria.config.Servers;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.SDPATH;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Update_Dialog extends Dialog implements View.OnKeyListener,
		View.OnClickListener, View.OnFocusChangeListener {

	private Context context;
	private int width, height, densityDpi;
	Button bu1, bu2;
	TextView text_title, text_neirong;
	private LinearLayout layout2;

	String new_verName2;
	String appdes2;

	/**
	 * Keeps the context plus the description and version name that onCreate and the second button
	 * use; stringId is passed to Dialog as the theme.
	 */
	public Update_Dialog(Context con, int stringId, int width, int heigh,
			int densityDpi, String appdes, String new_verName) {
		super(con, stringId);
		this.context = con;
		this.width = width;
		this.height = heigh;
		this.densityDpi = densityDpi;
		this.appdes2 = appdes;
		this.new_verName2 = new_verName;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog_main);

		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		text_neirong = (TextView) findViewById(R.id.text_neirong);
		text_neirong.setText(appdes2);

		// bu1 is the update button and bu2 the postpone button; bu1 takes focus first, so it gets
		// the highlighted background up front.
		bu1 = (Button) findViewById(R.id.bu1);
		bu2 = (Button) findViewById(R.id.bu2);
		bu1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		bu2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		bu1.requestFocus();
		bu1.setBackgroundResource(R.drawable.button_tianqi_c);
		bu2.setBackgroundResource(R.drawable.button_tianqi);
		bu1.setOnFocusChangeListener(this);
		bu2.setOnFocusChangeListener(this);
		bu1.setOnClickListener(this);
		bu2.setOnClickListener(this);

	}

	/**
	 * Swaps each button's background between the highlighted "_c" drawable on focus and the plain
	 * one on blur.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == bu1) {
			if (hasFocus) {
				bu1.setBackgroundResource(R.drawable.button_tianqi_c);
			} else {
				bu1.setBackgroundResource(R.drawable.button_tianqi);
			}
		} else if (v == bu2) {
			if (hasFocus) {
				bu2.setBackgroundResource(R.drawable.button_tianqi_c);
			} else {
				bu2.setBackgroundResource(R.drawable.button_tianqi);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons write to the "gengxin_time" preferences: update stores today's date,
		// postpone stores the offered version name.
		SharedPreferences gengxin_time = context.getSharedPreferences(
				"gengxin_time", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = gengxin_time.edit();
		if (v == bu1) {
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
			Date curDate1 = new Date(System.currentTimeMillis());
			String today = df1.format(curDate1);// new Date()为获取当前系统时间
			spEditor.putString("gengxin_Date", today);
			spEditor.commit();
			// Runs only while the dialog is showing and posts num every 100 ms. num goes 1, 2, 0,
			// 1, … because it is incremented before each send and wraps once it reaches 2.
			new Thread() {
				public void run() {
					while (Update_Dialog.this.isShowing()) {
						if (num >= 2) {
							num = 0;
						} else {
							num++;
						}
						Message m = new Message();
						m.what = num;
						handler.sendMessage(m);

						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
			}.start();

			// Runs after the animation thread starts, so the button text changes while the
			// download is under way.
			start();

		} else if (v == bu2) {
			spEditor.putString("zanbu_gengxin_Date", new_verName2);
			spEditor.commit();
			dismiss();
		}
	}

	/**
	 * Returns false, so no key event is consumed here.
	 */
	@Override
	public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	/**
	 * Non-null while a download thread exists, so repeated clicks do not start a second one; the
	 * finally block resets it so a later start() can try again.
	 */
	private Thread down;

	protected void start() {
		if (down == null) {
			down = new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						// Posts an empty JSON object; the reply must hold string fields "appurl"
						// and "appdes". A missing or non-string field throws, and the outer catch
						// ends the attempt.
						URI url = new URI(Servers.resolve(
								"http://update.example/apinew/zm/update.php"));
						HttpPost request = new HttpPost(url);
						// 生成 JSON Obj
						JSONObject param = new JSONObject();
						StringEntity se;
						String appurl = "";
						String appdes = "";
						se = new StringEntity(param.toString());
						request.setEntity(se);
						// 发送请求
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(request);
						// 得到应答的字符串，这也是一个 JSON 格式保存的数据
						String retSrc = EntityUtils.toString(httpResponse
								.getEntity());
						JSONObject result = new JSONObject(retSrc);
						appurl = (String) result.get("appurl");
						appdes = (String) result.get("appdes");
						System.out.println("appdes:" + appdes);
						InputStream is = null;
						RandomAccessFile outStream = null;
						File file = null;
						URL downloadUrl = new URL(appurl);
						URLConnection connection = downloadUrl.openConnection();
						connection.connect();
						is = connection.getInputStream();

						int m_curSize = 0;
						int m_fileSize = 0;
						m_fileSize = connection.getContentLength();
						if (is != null) {
							// The local name is the text after the last '/' of appurl, e.g.
							// ".../files/launcher.apk" gives "launcher.apk"; any old file with
							// that name is deleted first.
							String fileName = appurl.substring(appurl
									.lastIndexOf('/') + 1);
							file = new File(SDPATH.SD_PATH + fileName);
							if (file.exists()) {
								file.delete();
							}
							File sdDir = null;
							sdDir = new File(SDPATH.SD_PATH);
							if (!sdDir.exists()) {
								sdDir.mkdirs();
							}
							outStream = new RandomAccessFile(SDPATH.SD_PATH
									+ fileName, "rw");
							byte[] buffer = new byte[1024 * 4];
							int readsize = 0;
							int count = 0;
							// When SDPATH reports no SD card or no SD permission, a shell chmod
							// 777 makes the downloaded file readable and writable by all.
							if (!SDPATH.sdcardExit || !SDPATH.sdCardPer) {
								try {
									String command = "chmod 777 "
											+ SDPATH.SD_PATH + fileName;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(command);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Copies the stream in 4 KB chunks until end of stream. The content
							// length and counters are recorded but do not limit the copy.
							while ((readsize = is.read(buffer)) != -1) {
								outStream.write(buffer, 0, readsize);
								m_curSize = m_curSize + readsize;
								count++;
							}

							try {
								is.close();
							} catch (Exception e) {
							}
							try {
								outStream.close();
							} catch (Exception e) {
							}
							// 先用系统安装界面安装，失败时改用 adb 安装
							if (isOwnPackage(file)) {
								try {
									installapk(file);
								} catch (Exception e) {
									try {
										runCmd(file);
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							} else {
								file.delete();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						down = null;
					}
				}
			});
			down.start();
		}
	}

	/**
	 * Enables the adb service property, connects adb to the local device, then force-stops pn.
	 * Each step waits for its process; pn is returned unchanged.
	 */
	public String runCmdcccc(String pn) {
		try {
			Runtime runtime = Runtime.getRuntime(); // 获得Runtime对象
			String command = "setprop persist.service.adb.enable 1";
			Process proc = runtime.exec(command); // 获得Process对象
			proc.waitFor();

			command = "adb connect 127.0.0.1";
			proc = runtime.exec(command);
			proc.waitFor();

			// stop app here
			command = "adb -s 127.0.0.1:5555 shell am force-stop " + pn;
			Process ps = Runtime.getRuntime().exec(command);
			ps.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pn;
	}

	/**
	 * getPackageArchiveInfo returns null for a file that is not a readable APK, which the null
	 * check turns into false.
	 */
	private boolean isOwnPackage(File apk) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
				apk.getAbsolutePath(), 0);
		return info != null
				&& "com.dalsaria.tvlauncher".equals(info.packageName);
	}

	/**
	 * Closes the dialog and opens the system installer for the file. FLAG_ACTIVITY_NEW_TASK is
	 * needed when the context is not an Activity. The launcher package is then force-stopped
	 * through local adb.
	 */
	private void installapk(File file) {
		dismiss();
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(i);
		runCmdcccc("com.dalsaria.tvlauncher");
	}

	/**
	 * The fallback install: enables adb, connects locally, runs "adb install" with the file's
	 * path, then relaunches the launcher. Errors are printed and the same file is returned.
	 */
	public File runCmd(File file) {
		try {
			dismiss();
			Runtime runtime = Runtime.getRuntime(); // 获得Runtime对象
			String command = "setprop persist.service.adb.enable 1";
			Process proc = runtime.exec(command); // 获得Process对象
			proc.waitFor();

			command = "adb connect 127.0.0.1";
			proc = runtime.exec(command);
			proc.waitFor();
			// install apk here
			command = "adb -s 127.0.0.1:5555 install " + file;

			Process ps = Runtime.getRuntime().exec(command);
			ps.waitFor();
			dakai_apps();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Runs "pm install" and gathers stderr first, then stdout, into one string. Returns "" if the
	 * process cannot be started or read.
	 */
	public String install(String apkAbsolutePath) {
		String[] args = { "pm", "install", "-r -f", apkAbsolutePath };
		String str = "";
		ProcessBuilder processBuilder = new ProcessBuilder(args);

		InputStream inIs = null;
		InputStream errIs = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Process process = processBuilder.start();
			errIs = process.getErrorStream();
			int read = 0;
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			inIs = process.getInputStream();
			read = 0;
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			str = new String(data);
			System.out.println(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Starts the launcher's own launch activity. If the package has no launch intent,
	 * startActivity fails and runCmd's catch handles it.
	 */
	private void dakai_apps() {

		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent();

		intent = pm.getLaunchIntentForPackage("com.dalsaria.tvlauncher");

		context.startActivity(intent);

	}

	/**
	 * Turns the animation thread's num into the update button's text. Case 1 uses two dots plus a
	 * space, so the text blinks while staying the same length.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				bu1.setText("正在更新...");

				break;
			case 1:
				bu1.setText("正在更新.. ");

				break;
			case 2:
				bu1.setText("正在更新...");

				break;

			default:
				break;
			}
		};

	};
	/**
	 * Written only by the animation thread; the handler sees its value through Message.what.
	 */
	int num = 0;

	/**
	 * A first Back press counts like the update button for the date record: it stores today's
	 * date, closes the dialog and consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			SharedPreferences gengxin_time = context.getSharedPreferences(
					"gengxin_time", Context.MODE_PRIVATE);
			SharedPreferences.Editor spEditor = gengxin_time.edit();
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
			Date curDate1 = new Date(System.currentTimeMillis());
			String today = df1.format(curDate1);// new Date()为获取当前系统时间
			spEditor.putString("gengxin_Date", today);
			spEditor.commit();
			dismiss();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
