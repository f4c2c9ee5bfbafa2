/*
 * Runs the embedded HTTP server on its own thread. run finds a free port, builds an HttpCore
 * service with the upload and asset handlers, and starts a ten-minute status report to the remote
 * service. It then accepts sockets and hands each connection to a WorkerThread in a cached pool.
 * close clears isLoop, closes the socket so the blocked accept throws, stops the timer and sends a
 * final off report.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.DeviceUuidFactory;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {

	/**
	 * 257 is 0x101, so the three codes run from 0x101 to 0x103.
	 */
	public static final int ERR_UNEXPECT = 257;
	public static final int ERR_PORT_IN_USE = 0x00000102;
	public static final int ERR_TEMP_NOT_FOUND = 0x00000103;

	private OnWebServerListener mListener;
	private ServerSocket mServerSocket = null;
	private int mPort;
	/**
	 * Worker threads poll this through isLoop() to stop serving.
	 */
	private boolean isLoop;
	private ExecutorService mThreadPool;
	private Application app;
	private Context context;

	public WebServer(Application app,int port) {
		this.mPort = port;
		this.isLoop = false;
		mThreadPool = Executors.newCachedThreadPool();
		this.app = app;
		this.context = app.getApplicationContext();
	}

	public void run() {
		try {
			int i = 0;
			// Each busy port found also reports ERR_PORT_IN_USE, so the listener may get up to
			// five errors before the start.
			while(i++ < 5){
				if(!Utils.getSingleton().isLocalPortInUse(mPort)){
					break;
				}
				if (mListener != null)
					mListener.onError(ERR_PORT_IN_USE);
				this.mPort++;
			}
			localIpAddress = Utils.getSingleton().getLocalIpAddress();
			// Must follow the port probe and IP lookup, since the status URL embeds both.
			getData();
			this.mServerSocket = new ServerSocket(this.mPort);
			this.mServerSocket.setReuseAddress(true);
			BasicHttpProcessor mProcessor = new BasicHttpProcessor();
			mProcessor.addInterceptor(new ResponseDate());
			mProcessor.addInterceptor(new ResponseServer());
			mProcessor.addInterceptor(new ResponseConnControl());
			mProcessor.addInterceptor(new ResponseContent());
			HttpService httpService = new HttpService(mProcessor,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			HttpParams httpParams = new BasicHttpParams();
			// An SO_TIMEOUT of 5,000,000 ms is about 83 minutes of idle read time per connection.
			httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192)
					.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
			httpService.setParams(httpParams);
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			// The exact "/upload" match wins over the "*" catch-all, so every other path goes to
			// CommonHandler.
			registry.register(UrlPattern.UPLOAD, new FileUpHandler());
			registry.register(UrlPattern.BROWSE, new CommonHandler(app));
			httpService.setHandlerResolver(registry);
			if (mListener != null)
				mListener.OnStart(localIpAddress);
			timer = new Timer();
			// The first report comes after 100 ms, then one every 600,000 ms (10 minutes).
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					fleshRemoteStatus(false);
				}
			}, 100, 600000);
			isLoop = true;
			while (isLoop) {
				// Blocks until a client connects; closing the socket in close() makes this throw,
				// which leaves the loop through the catch.
				Socket socket = this.mServerSocket.accept();
				DefaultHttpServerConnection connect = new DefaultHttpServerConnection();
				connect.bind(socket, httpParams);
				Thread work = new WorkerThread(httpService, connect, mListener,this);
				work.setDaemon(true);
				mThreadPool.execute(work);
			}

		} catch (Exception e) {
			// Reports ERR_UNEXPECT only while the loop was running. close() clears isLoop before
			// closing the socket, so its exception is silent, as is any failure before the loop
			// starts.
			if (isLoop) {
				if (mListener != null)
					mListener.onError(ERR_UNEXPECT);
			}
			isLoop = false;
			if (timer != null)
				timer.cancel();
			e.printStackTrace();
		}
	}

	public void close() {
		// Must be cleared before the socket closes; see the catch in run.
		isLoop = false;
		try {
			if (mServerSocket != null) {
				mServerSocket.close();
			}
			if (mListener != null)
				mListener.OnStop();
			if(timer!=null)
				timer.cancel();
			// Sends status=off on a new thread; it is skipped when run never reached getData and
			// url is still null.
			fleshRemoteStatus(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isLoop() {
		return isLoop;
	}

	public void setListener(OnWebServerListener listener) {
		this.mListener = listener;
	}

	private Timer timer;
	private String url;
	private String localIpAddress;
	private void getData(){
		DeviceUuidFactory factory = new DeviceUuidFactory();
		String deviceId = factory.getDeviceId(context);
		Build build = new Build();
		String devName = build.MODEL;
		url = Servers.resolve("http://api.status.example/api/uptime.php?");
		try {
			url = url.concat("basecode="+deviceId+"&")
					 .concat("ip="+localIpAddress+"&")
					 .concat("duankou="+mPort+"&")
					 .concat("devname="+URLEncoder.encode(devName, "utf-8"));
		} catch (Exception e) {
		}
	}
	
	
	private void fleshRemoteStatus(boolean off){
		if(off){
			if(url==null) return;
			url = url.concat("&status=off");
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A fresh timestamp and checksum are made for each request. Only the connect
					// timeout is set, and the reply is read only for its status code.
					URL url_ = new URL(url+"&"+getMD5());
					HttpURLConnection con = (HttpURLConnection) url_.openConnection();
					con.setRequestMethod("GET");//请求方法为GET
					con.setDoInput(true);
					con.setConnectTimeout(4000);
					con.connect();
					if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
					}
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public String getMD5() {
		String mtime = Long.toString(System.currentTimeMillis());
		String md5 = StringUtils.getInstance().md5(mtime+"SALT_PLACEHOLDER");
		return "mtime="+mtime+"&chkey="+md5;
	}
	
	public interface OnWebServerListener {
		void OnStart(String address);
		void OnStop();

		void onError(int errorCode);
	}
}
