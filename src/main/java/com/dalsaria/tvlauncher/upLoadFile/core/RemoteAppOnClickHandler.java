/*
 * Takes app details posted by a remote control as a form-encoded body, answers with a JSON status,
 * then installs or downloads that app on the device. handle parses the body into a
 * RemoteSendAppBean and looks up the app's download status. It writes {"appstatus": ordinal,
 * "status": 200 or 400} as the response entity. It then either installs an already downloaded file
 * or queues a download through DownloadManager with a DataWatcher. Each watcher forwards progress
 * to the single registered FileUpLoadListener and removes itself once the download fails or
 * completes.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.tvlauncher.bean.RemoteSendAppBean;
import com.dalsaria.tvlauncher.fileFast.Base;
import com.dalsaria.tvlauncher.util.AndroidUtil;
import com.dalsaria.tvlauncher.util.DownloadAppNewStatusUtils;
import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteAppOnClickHandler implements HttpRequestHandler {
	private Application app;
	/**
	 * Rebuilt at the start of each handle call; handle is synchronized because this field and
	 * errFlag are shared instance state.
	 */
	private JSONObject responseJson;//返回给遥控器的信息
	/**
	 * true means the answer is 400; it stays true when the body could not be parsed.
	 */
	private boolean errFlag;//返回状态是否有误的标志
	/**
	 * Only one listener is kept; register replaces any previous one.
	 */
	private FileUpLoadListener listener;

	public RemoteAppOnClickHandler(Application app) {
		super();
		this.app = app;
		responseJson = new JSONObject();
	}

	private final ArrayList<DataWatcher> watcherList = new ArrayList<DataWatcher>();
	/**
	 * watcherList is also held strongly by the final field, so this soft reference is not cleared
	 * while the handler is reachable.
	 */
	private SoftReference<ArrayList<DataWatcher>> watchers = new SoftReference<>(watcherList);
	public void register(FileUpLoadListener listener){
		this.listener = listener;
	}

	/**
	 * Detaches from DownloadManager every watcher handle recorded and drops the listener, so later
	 * progress reaches no listener.
	 */
	public void unregister(){
		if(watchers != null){
			ArrayList<DataWatcher> dataWatchers = watchers.get();
			if(dataWatchers != null){
				for(DataWatcher watcher : dataWatchers){
					DownloadManager.getInstance(app).removeObserver(watcher);
				}
			}
		}
		listener = null;
	}


	@Override
	public synchronized void handle(HttpRequest req, HttpResponse resp, HttpContext ctx){
		responseJson = new JSONObject();
		errFlag = true;
		RemoteSendAppBean remoteSendAppBean = parser(req);//将遥控器发送的app信息转换成实体类
		DownloadAppNewStatusUtils.EnumAppStatus appStatus = DownloadAppNewStatusUtils.EnumAppStatus.AppStatus_downloadTask_idle;
		DownloadEntry downloadEntry = null;

		// A null bean (unparsable body) skips the status lookup: appStatus stays idle and errFlag
		// stays true, so the answer is {"status":400} and no download starts.
		if (remoteSendAppBean != null) {
			downloadEntry = new DownloadEntry(remoteSendAppBean.getAppid(),remoteSendAppBean.getUrl(),
											  remoteSendAppBean.getTitle(),remoteSendAppBean.getAppico(),
											  remoteSendAppBean.getPackname(),remoteSendAppBean.getMd5v(),
											  null,remoteSendAppBean.getReurl(),remoteSendAppBean.getReurl2());
			//获取app的状态
			appStatus = DownloadAppNewStatusUtils.getInstance().getAppStatus(Base.getInstance(), downloadEntry);
			// coder stores appstatus as the enum ordinal, so the remote side depends on the
			// declaration order of EnumAppStatus.
			errFlag = coder(appStatus);
		}

		try{
			responseJson.put("status", errFlag? 400: 200);
		}catch (JSONException e) {
			e.printStackTrace();
			try {
				responseJson.put("status", 500);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		HttpEntity entity =null;
		try {
			// If the charset is rejected, entity stays null and the response carries no body.
			entity = new StringEntity(responseJson.toString(),"utf-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		resp.setEntity(entity);

		if(remoteSendAppBean != null){
			boolean needToDownload = false;
			// Statuses needing a fresh or resumed transfer start a download, and a finished
			// download is installed directly. Any other status does nothing beyond the reply.
			switch (appStatus) {
				case AppStatus_need_download:
				case AppStatus_need_update:
				case AppStatus_downloadTask_idle:
				case AppStatus_downloadTask_cancel:
				case AppStatus_unknow:
				case AppStatus_downloadTask_connecting: {
					needToDownload = true;
					break;
				}
				case AppStatus_downloadTask_downloaded: {
					File f = DownloadConfig.getConfig().getDownloadFile(downloadEntry.url, app);
					AndroidUtil.installNormal(app, f, null);
					break;
				}
			}

			if(needToDownload){
				// Captured so the watcher ignores events for other downloads sharing the manager.
				final String entryUrl = downloadEntry.url;
				DataWatcher watcher = new DataWatcher() {
					@Override
					public void notifyUpdate(DownloadEntry data) {
						if (!TextUtils.equals(entryUrl, data.url))
							return;
						switch (data.status) {
							case cancelled:
							case idle:
							case resumed:
							case paused:
							case pauseding:
							// Each of these statuses counts as failure: a failure toast is shown
							// and the watcher stops observing.
							case error: {
								Toast.makeText(app, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
								DownloadManager.getInstance(app).removeObserver(this);
								break;
							}
							// Reports 100 through the listener, stops observing, then installs the
							// downloaded file.
							case completed: {
								Log.d("RemoteAppOnClickHandler", "onCompelte");
								if (listener != null)
									listener.onFileUpLoadProgress(100, 100);
								DownloadManager.getInstance(app).removeObserver(this);
								File f = DownloadConfig.getConfig().getDownloadFile(data.url, app);
								AndroidUtil.installNormal(app, f, null);
								break;
							}
							// Download progress goes through the upload-progress callback with
							// speed 0.
							case downloading: {
								if (listener != null)
									listener.onFileUpLoadProgress((long) data.progress, 0);
								break;
							}
							default:
								break;
						}
					}
				};
				// The observer is added before the entry is queued, so it is already listening
				// when add starts producing updates.
				DownloadManager.getInstance(app).addObserver(watcher);
				// Recorded so unregister can detach it later.
				if (watchers != null && watchers.get() != null)
					watchers.get().add(watcher);
				DownloadManager.getInstance(app).add(downloadEntry);
			}
		}
	}

	//添加appstatus信息
	private boolean coder(DownloadAppNewStatusUtils.EnumAppStatus status){
		// Returns true only if the put throws, which makes handle answer 400.
		boolean isError = false;
		try{
			responseJson.put("appstatus",status.ordinal());
		}catch(JSONException e){
			isError = true;
		}

		return isError;
	}

	//分割解析请求中的appInof
	private RemoteSendAppBean parser(HttpRequest req){
		RemoteSendAppBean bean = null;
		try {
			// A request without a body, such as a GET, fails this cast; the exception is caught
			// and null is returned.
			HttpEntityEnclosingRequest httpRequest = (HttpEntityEnclosingRequest)req;
			HttpEntity entity = httpRequest.getEntity();// 获取发送过来的数据
			InputStream is = entity.getContent();//io流
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			StringWriter sw = new StringWriter();
			char[] buf = new char[1024];
			// Reads 1024 chars at a time, pausing 10 ms after each chunk.
			int len = 0;// 根据流获取HTTP发送的数据
			while ((len = isr.read(buf)) > 0) {
				sw.write(buf, 0, len);
				Thread.sleep(10);
			}

			//请求体原始字符串，分割后再处理包含中文的转码
			String str = sw.getBuffer().toString();
			//分割为键值对的字符串
			String[] params = str.split("&");
			//存放js端key = val 的json对象
			JSONObject rawJson = new JSONObject();

			// Splitting happens before decoding, so an encoded '&' or '=' inside a value survives.
			// Example: "title=My+App&appid=7" gives {"title":"My App","appid":"7"}. A repeated key
			// keeps its last value, and a pair without '=' throws on keyValue[1], making the whole
			// parse return null.
			for (String s : params) {
				String keyValue[] = s.split("=", 2);
				//对应键值对
				rawJson.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
			}

			//转为对应的实体类
			return new Gson().fromJson(rawJson.toString(), RemoteSendAppBean.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return bean;
	}
}
