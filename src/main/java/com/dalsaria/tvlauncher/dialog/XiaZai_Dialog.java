package com.dalsaria.tvlauncher.dialog;

import com.dalsaria.config.Servers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.SpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class XiaZai_Dialog extends Dialog implements Handler.Callback,
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
	private boolean interceptFlag = false;
	private TextView text_pg_s;
	TextView text_title_s;
	TextView text_ll_s;
	TextView text_ll2_s;
	Button bu_sure;
	private Context context;
	private int width;
	private int height;
	private int densityDpi;
	private Thread down;
	File file;
	private ProgressBar mProgress_s;
	private int progress_s;
	private  Handler mHandler = new Handler(this);
	TextView text_neirong_s;


	public XiaZai_Dialog(Context context, int mydialog, int screenWidth,
			int screenHeigh, int densityDpi) {
		super(context, mydialog);
		this.context = context;
		this.width = screenWidth;
		this.height = screenHeigh;
		this.densityDpi = densityDpi;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiazai_dialog);
		this.mProgress_s = (ProgressBar) this.findViewById(R.id.progressBar_s);
		this.text_pg_s = (TextView) this.findViewById(R.id.text_pg_s);
		this.text_title_s = (TextView) this.findViewById(R.id.text_title_s);
		this.text_title_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text_neirong_s = (TextView) this.findViewById(R.id.text_neirong_s);
		text_neirong_s.setText("覆盖全网99.99%资源 ，快速找到您喜爱的视频。");
		this.text_ll_s = (TextView) this.findViewById(R.id.text_ll_s);
		this.text_ll_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		this.text_ll_s.setText("温馨提示 :");
		this.text_ll2_s = (TextView) this.findViewById(R.id.text_ll2_s);
		this.text_ll2_s.setText("本功能需要安装控件后开启");
		bu_sure = (Button) this.findViewById(R.id.bu_sure);
		bu_sure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		bu_sure.requestFocus();
		bu_sure.setBackgroundResource(R.drawable.button_tianqi_c);
		bu_sure.setOnFocusChangeListener(this);
		bu_sure.setOnClickListener(this);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.r_button);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (v == bu_sure) {
			if (hasFocus) {
				bu_sure.setBackgroundResource(R.drawable.button_tianqi_c);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == bu_sure) {
			bu_sure.setVisibility(View.GONE);
			text_pg_s.setVisibility(View.VISIBLE);
			mProgress_s.setVisibility(View.VISIBLE);
			start();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return false;
	}

	protected void start() {
		if (down == null) {
			down = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URI url = new URI(Servers.resolve(
								"http://www.updates.example/api/updatesou.php"));
						HttpPost request = new HttpPost(url);
						final JSONObject param = new JSONObject();
						StringEntity se = new StringEntity(param.toString());
						request.setEntity(se);
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(request); // 执行请求

						String retSrc = EntityUtils.toString(httpResponse
								.getEntity()); // 获得返回的结果
						JSONObject result = new JSONObject(retSrc);
						String appurl = (String) result.get("appurl");
						try {
							String appdes = (String) result.get("appdes");
							System.out.println("appdes:" + appdes);
						} catch (NullPointerException e) {
						
						}
						URL myURL = new URL(appurl);
						URLConnection conn = myURL.openConnection();
						conn.connect();

						InputStream is = conn.getInputStream();
						int len = conn.getContentLength();
						int nowSize = 0;
						if (is != null) {
							String fileName = appurl
									.substring(appurl.lastIndexOf('/') + 1);
							file = new File(SDPATH.PATHSD + fileName);
							if (file.exists())
								file.delete();
							File dictFoler = new File(SDPATH.PATHSD);
							if (!dictFoler.exists())
								dictFoler.mkdirs();

							RandomAccessFile randomAccessFile = new RandomAccessFile(
									SDPATH.PATHSD + fileName, "rw");
							byte[] b = new byte[4096];
							int charb = -1;
							int temp = 0;

							if (!SDPATH.isSdcardExit() || !SDPATH.sdCardPer) {
								try {
									String[] cmd = {"chmod", "777", SDPATH.PATHSD + fileName};
									Runtime runtime2 = Runtime.getRuntime();
									runtime2.exec(cmd);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

							while ((charb = is.read(b)) != -1) {

								if (XiaZai_Dialog.this.interceptFlag) {
									try {
										is.close();
									} catch (Exception e) {
									}
									try {
										randomAccessFile.close();
									} catch (Exception e) {
									}
									continue;
								}
								randomAccessFile.write(b, 0, charb);
								nowSize = nowSize + charb;
								temp++;
								progress_s = (int) ((float) nowSize / (float) len * 100);
								mHandler.sendEmptyMessage(1);

							}
							if (!interceptFlag) {
								try {
									is.close();
								} catch (Exception e) {
								}
								try {
									randomAccessFile.close();
								} catch (Exception e) {
								}
							}
							mHandler.sendEmptyMessage(2);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					down = null;
				}
			});
			down.start();
		}
	}

	private void installapk(File path) {
		this.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(path);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");// 表示安装
		context.startActivity(intent);

	}

	public File runCmd(File file) {
		String command = null;
		try {
			this.dismiss();
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime
					.exec("setprop persist.service.adb.enable 1");
			proc.waitFor();
			command = "adb connect 127.0.0.1";
			runtime.exec(command).waitFor();

			Runtime.getRuntime().exec(new String[] {"adb", "-s", "127.0.0.1:5555", "install", String.valueOf(file)}).waitFor();
			
			dakai_apps();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	private void dakai_apps()// 打开app
	{

		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		intent = packageManager
				.getLaunchIntentForPackage("com.dalsaria.tvlauncher");
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		 SpUtil.putLong(SpUtil.SpName.DATA, "now_1",	 System.currentTimeMillis());
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			this.dismiss();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// 更新进度条
				mProgress_s.setProgress(progress_s);
				text_pg_s.setText(progress_s + "%");
				break;
			case 2:
				try {
					installapk(file);
				} catch (Exception e) {
					this.runCmd(file);
				}
				break;
		}
		return false;
	}
}
