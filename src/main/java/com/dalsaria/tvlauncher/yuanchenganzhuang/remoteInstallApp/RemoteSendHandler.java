package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.util.IoUtils;
import com.dalsaria.tvlauncher.util.SDPATH;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

@SuppressLint("HandlerLeak")
public class RemoteSendHandler implements HttpRequestHandler {

	private Handler mHandler;

	private ArrayList<DownloadBean> lists = new ArrayList<DownloadBean>();
	private Toast toast;
	private Object lock = new Object();
	private static int currentNum = 0;
	private Application app;

	public RemoteSendHandler(Application app) {
		this.app = app;
		LoopThread loop = new LoopThread();
		loop.start();
	}

	/**
	 * download task
	 */
	class DownloadBean {
		private int num;
		private int hashCode;
		private int progress;
		private boolean isDead;

		public boolean isDead() {
			return isDead;
		}

		public void setDead(boolean isDead) {
			this.isDead = isDead;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getHashCode() {
			return hashCode;
		}

		public void setHashCode(int hashCode) {
			this.hashCode = hashCode;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}

	}

	class LoopThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						synchronized (lock) {
							String str = "远程推送app:";
							for (DownloadBean bean : lists) {
								if (bean.isDead) {
									str += "任务" + bean.getNum() + "  失败!" + "\t";
								} else {
									str += "任务" + bean.getNum() + "  完成进度 "
											+ bean.getProgress() + "%" + "\t";
								}
							}
							if (null == toast) {
								toast = Toast.makeText(app, "", 1500);
							}
							toast.setText(str.substring(0, str.length() - 1));
							toast.show();
						}
						break;
					case 2:
						File f = (File) msg.obj;
						Uri uri = Uri.fromFile(f);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(uri,
								"application/vnd.android.package-archive");
						app.startActivity(intent);
						break;
					case 3:
						if (null == toast) {
							toast = Toast.makeText(app, "", 1500);
						}
						toast.setText("要推送的应用已安装!");
						toast.show();
						break;
					case 4:
						if (null == toast) {
							toast = Toast.makeText(app, "", 1500);
						}
						toast.setText("任务推送失败!");
						toast.show();
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};

			Looper.loop();
		}
	}

	// Implement request Processing
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		String uri = request.getRequestLine().getUri();
		String apkUrl, apkName;
		if (uri.contains("&")) {
			String[] temp = uri.split("&");
			if (temp[0] != null && temp[0].contains("url=")) {
				apkUrl = temp[0].substring(temp[0].indexOf("url=") + 4);
			} else {
				response(response, false);
				return;
			}
			if (temp[1] != null && temp[1].contains("attid=") && temp[1].split("=").length > 1) {
				apkName = temp[1].split("=")[1] + ".apk";
			} else {
				response(response, false);
				return;
			}
			if (!new File(apkName).getName().equals(apkName)) {
				response(response, false);
				return;
			}
			if (apkUrl.length() > 0) {
				synchronized (this) {
					File f = new File(SDPATH.SD_PATH, apkName);
					boolean isExist = false;
					if (!f.exists()) {

						f.createNewFile();
					} else {
						isExist = true;
					}
					if (!isExist) {
						beginDownloadFile(apkUrl, f);
						response(response, true);
						return;
					} else {
						if (!getApkFilePackName(f.getAbsolutePath()).equals("")) {
							Message msg = mHandler.obtainMessage();
							msg.what = 2;
							msg.obj = f;
							mHandler.sendMessage(msg);
							response(response, true);
							return;
						}
					}
				}
			}
		}
		response(response, false);
	}
	private void response(HttpResponse re, boolean isOk) {
		try {
			if (isOk) {
				re.setEntity(new StringEntity(
						"callback({\"status\":\"ok\"})", "utf-8"));
			} else {
				re.setEntity(new StringEntity(
						"callback({\"status\":\"fail\"})", "utf-8"));
			}
		} catch (Exception e) {
		}
	}

	private void beginDownloadFile(final String url, final File f) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isRun = true;
				DownloadBean bean = new DownloadBean();
				HttpURLConnection con = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL Url = new URL(url);
					con = (HttpURLConnection) Url
							.openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					con.setRequestProperty("Connection", "Keep-Alive");
					if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
						f.delete();
						mHandler.sendEmptyMessage(4);
						return;
					}
					is = con.getInputStream();
					fos = new FileOutputStream(f, false);
					try {
						String command = "chmod 777 " + f.getAbsolutePath();
						Runtime runtime = Runtime.getRuntime();
						runtime.exec(command);
					} catch (IOException e) {

					}
					int hashCode = f.hashCode();
					bean.hashCode = hashCode;
					bean.progress = 0;
					bean.num = ++currentNum;
					synchronized (lock) {
						lists.add(bean);
					}
					byte[] buffer = new byte[2048];
					int count = 0;
					int time = 0;
					int total = con.getContentLength();
					while (isRun) {
						int leng = is.read(buffer);
						if (leng == -1) {
							break;
						}
						fos.write(buffer, 0, leng);
						count += leng;
						if ((time++) % 30 == 0 || count == total) {
							bean.setProgress(total > 0 ? (int) ((count * 100l) / total) : 0);
							mHandler.sendEmptyMessage(1);
						}
					}
					fos.flush();
					fos.close();
					is.close();
					con.disconnect();
					if (count == total || total < 0) {
						synchronized (lock) {
							lists.remove(bean);
						}
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						msg.obj = f;
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					bean.setDead(true);
					IoUtils.closeStreams(fos, is);
					if (con != null) {
						con.disconnect();
					}
					if (f.exists()) {
						f.delete();
					}
					mHandler.sendEmptyMessage(1);
				}

			}
		}).start();
	}

	private String getApkFilePackName(String uri) {
		return TestUtils.getUninatllApkInfo(app, uri);
	}
}
