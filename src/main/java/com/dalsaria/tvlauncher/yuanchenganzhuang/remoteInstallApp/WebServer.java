package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.CommonHandler;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.DeviceUuidFactory;
import com.dalsaria.tvlauncher.util.TextDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

	public static final int ERR_UNEXPECT = 0x0101;

	public static final int ERR_PORT_IN_USE = 0x0102;

	public static final int ERR_TEMP_NOT_FOUND = 0x0103;

	public interface OnWebServerListener {

		public void OnStart(String IpAddress);

		public void OnStop();

		public void onError(int errorCode);
	}

	private ServerSocket mServerSocket = null;
	/**
	 * Port information
	 */
	private int mPort;

	private OnWebServerListener mListener;

	private ExecutorService mThreadPool;

	private Application app;
	private Context context;
	
	private String url;
	
	private String localIpAddress;
	
	private Timer timer;


	/**
	 * Whether the server loop is running
	 */
	private boolean isLoop;

	/**
	 * Create a new Web service
	 * 
	 * @param app
	 *            app
	 * @param port
	 *            service port number
	 */
	public WebServer(Application app, int port) {
		mPort = port;
		isLoop = false;
		mThreadPool = Executors.newCachedThreadPool();
		this.app = app;
		context = app.getApplicationContext();
	}

	public void setApp(Application app) {
		this.app = app;
		context = app.getApplicationContext();
	}
	/**
	 * Start server
	 */
	public void run() {
		try {
			for (int i = 0; i < 5; i++) {
				if (Utils.getSingleton().isLocalPortInUse(mPort)) {
					if (mListener != null) {
						mListener.onError(ERR_PORT_IN_USE);
					}
					mPort += 1;
				} else {
					break;
				}
			}
			
			if(!Utils.checkEthernet(context)){
				localIpAddress = Utils.getLocalIpwifiAddress(context);
			}else{
				localIpAddress = Utils.getLocalIpAddress();
			}
			localIpAddress = Utils.getIP();
			Config.PORT = mPort;
			mServerSocket = new ServerSocket(mPort);
			mServerSocket.setReuseAddress(true);
			BasicHttpProcessor mProcessor = new BasicHttpProcessor();
			mProcessor.addInterceptor(new ResponseDate());
			mProcessor.addInterceptor(new ResponseServer());
			mProcessor.addInterceptor(new ResponseConnControl());
			mProcessor.addInterceptor(new ResponseContent());
			HttpService httpService = new HttpService(mProcessor, new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			HttpParams httpParams = new BasicHttpParams();
			httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
					.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
			httpService.setParams(httpParams);
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			registry.register(UrlPattern.UPLOAD, new FileUpHandler(app));
			registry.register(UrlPattern.REMOTE_SEND, new RemoteSendHandler(app));
			registry.register(UrlPattern.BROWSE, new CommonHandler(app));
			httpService.setHandlerResolver(registry);
			if (mListener != null) {
				mListener.OnStart(localIpAddress);
			}
			getData();
			
			timer = new Timer(); 
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					fleshRemoteStatus(false);
				}
			}, 100,1000 * 60 * 10);
			isLoop = true;
			while (isLoop) {
				Socket socket = mServerSocket.accept();
				DefaultHttpServerConnection connect = new DefaultHttpServerConnection();
				connect.bind(socket, httpParams);
				Thread work = new WorkerThread(httpService, connect, mListener, this);
				work.setDaemon(true);
				mThreadPool.execute(work);

			}
		} catch (Exception e) {
			if (isLoop && mListener != null) {
				mListener.onError(ERR_UNEXPECT);
			}
			isLoop = false;
			if(timer != null){
				timer.cancel();
			}
			e.printStackTrace();
		}

	}

	/**
	 * Stop server
	 */
	public void close() {
		isLoop = false;

		try {
			if (null != mServerSocket) {
				mServerSocket.close();
			}
			if (null != mListener) {
				mListener.OnStop();
			}
			if(timer != null){
				timer.cancel();
			}
			fleshRemoteStatus(true);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Get current operating state
	 * 
	 * @return boolean type :true 、false
	 */
	public boolean isLoop() {

		return isLoop;
	}

	/**
	 * Set monitoring
	 * 
	 * @param listener
	 */
	public void setListener(OnWebServerListener listener) {
		mListener = listener;
	}
	
	private void getData(){
		DeviceUuidFactory factory = new DeviceUuidFactory();
		String deviceId = factory.getDeviceId(context);
		String devName = Build.MODEL;
		
		url = Servers.resolve("http://down.example/api/down/weixincheck.php?");
		
		try {
			url = url.concat("basecode=" + deviceId + "&")
					.concat("ip=" + localIpAddress + "&")
					.concat("duankou=" + mPort + "&")
					.concat("devname=" + URLEncoder.encode(devName, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void fleshRemoteStatus(boolean isClose) {
		if(isClose){
			if(url == null){
				return;
			}
			url = url.concat("&status=off");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL Url = new URL(url + "&" + TextDownloader.getMD5());
					HttpURLConnection con = (HttpURLConnection) Url
							.openConnection();
					con.setRequestMethod("GET");
					con.setDoInput(true); 
					con.setConnectTimeout(4000);
					con.connect();
					con.getResponseCode();
					con.disconnect();
				} catch (MalformedURLException e) {
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
