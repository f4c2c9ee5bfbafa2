/*
 * Runs an embedded HTTP server on its own thread. run finds a free port and binds a ServerSocket.
 * It wires HttpCore with handlers for uploads, app-install requests and static assets, then
 * accepts connections and hands each to a WorkerThread on a cached pool. isLoop is both the
 * accept-loop flag and the liveness flag; close clears it before closing the socket, so the
 * resulting accept failure is not reported as an error. Listener callbacks tell the caller about
 * start, stop and errors.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalsaria.tvlauncher.fileFast.QR_code;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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

/**
 * WebServer,内嵌web服务器<br>
 */
public class WebServer extends Thread {
	private RemoteAppOnClickHandler remoteAppOnClickHandler;
	/**
	 * Set to "ip:port" once run has picked the port; being static, it holds whatever the latest
	 * run wrote.
	 */
	public static String addr = "";
	
	private ServerSocket mServerSocket = null;
	private ExecutorService mThreadPool;
	
	private Timer timer;
	private OnWebServerListener mListener;
	private String localIpAddress;
	private int mPort;// 端口地址
	/**
	 * Set just before the accept loop starts, and cleared by close or by any failure in run.
	 */
	private boolean isLoop;
	private String url;
	
	/**
	 * Returns the same handler instance registered for /sendappinfo, so a listener set on it sees
	 * that handler's downloads.
	 */
	public RemoteAppOnClickHandler getRemoteAppOnClickHandler() {
		return remoteAppOnClickHandler;
	}

	private Application app;

	private Context context;

	public WebServer(Application app, int port) {
		this.mPort = port;
		isLoop = false;
		// Each accepted connection gets its own task; idle pool threads are reused.
		mThreadPool = Executors.newCachedThreadPool();//创建线程池
		this.app = app;
		this.context = app.getApplicationContext();
		remoteAppOnClickHandler= new RemoteAppOnClickHandler(app);
	}

	@Override
	public void run() {
		try {
			// Example: with 8080 requested and 8080 and 8081 busy, onError(258) fires twice and
			// 8082 is used. After five busy ports, mPort+5 is bound without a check, and a bind
			// failure then ends run.
			int i = 0;
			// 端口被占用时依次尝试后续端口
			while (i < 5 && Utils.getSingleton().isLocalPortInUse(mPort)) {
				if (mListener != null) {
					mListener.onError(258);
				}
				mPort += 1;
				i++;
			}

			localIpAddress = Utils.getSingleton().getLocalIpAddress();
			addr = localIpAddress + ":" + mPort;
			Log.e("xcc", "addr:" + QR_code.path);
			
			mServerSocket = new ServerSocket();
			// 允许地址重用
			mServerSocket.setReuseAddress(true);
			// An InetSocketAddress with only a port binds on every local interface.
			mServerSocket.bind(new InetSocketAddress(mPort));
			// 创建http执行者
			BasicHttpProcessor mProcessor = new BasicHttpProcessor();
			mProcessor.addInterceptor(new ResponseDate());
			mProcessor.addInterceptor(new ResponseServer());
			mProcessor.addInterceptor(new ResponseConnControl());
			mProcessor.addInterceptor(new ResponseContent());
			HttpService httpService = new HttpService(mProcessor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());

			HttpParams httpParams = new BasicHttpParams();
			// Reads time out after 5000 ms, socket buffers are 8 KiB, and Nagle's algorithm is
			// off.
			httpParams
					.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,8 * 1024).setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false).setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
			httpService.setParams(httpParams);

			// 定义http请求
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			// Exact paths match before the "*" pattern, so anything other than /upload or
			// /sendappinfo falls to the asset handler.
			registry.register("/upload", new FileUploadHandler());
			registry.register("*", new CommonHandler(app));
			registry.register("/sendappinfo", remoteAppOnClickHandler);
			httpService.setHandlerResolver(registry);

			if (mListener != null) {
				mListener.OnStart(localIpAddress);
			}

			// First run after 100 ms, then every 10 minutes; fleshRemoteStatus(false) changes
			// nothing, since it acts only when closing.
			timer = new Timer();
			//定时刷新远程状态
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					fleshRemoteStatus(false);
				}
			}, 100,10*60*1000);
			

			isLoop = true;
			while (isLoop) {
				// Blocks until a client connects; close() unblocks it by closing the socket, which
				// throws here.
				Socket socket = mServerSocket.accept();
				DefaultHttpServerConnection connect = new DefaultHttpServerConnection();
				connect.bind(socket, httpParams);
				Thread work = new WorkerThread(httpService, connect,mListener,this);
				work.setDaemon(true);
				mThreadPool.execute(work);
			}
		} catch (Exception e) {
			// isLoop is still true only for failures during the accept loop. After close() it is
			// already false, and a bind error happens before it was set, so neither reports 257.
			if (isLoop) {
				if (mListener != null) {
					mListener.onError(257);
				}
			}
			isLoop = false;
			if(timer != null){
				timer.cancel();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Clears the flag first so run treats the accept exception as shutdown, then closes the
	 * socket, calls OnStop, cancels the timer and marks the status closed.
	 */
	public void close() {
		isLoop = false;//循环标志
		try {
			if(mServerSocket != null){//结束服务
				mServerSocket.close();
			}
			
			if(mListener != null){
				mListener.OnStop();
			}
			
			if(timer != null){
				timer.cancel();
			}

			//标记状态为关闭
			fleshRemoteStatus(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 端口绑定监听接口
	 */
	public interface OnWebServerListener {

		/**
		 * Web服务器开启时回调
		 * 
		 * @param localIp真机ip地址
		 */
		void OnStart(String localIp);

		/**
		 * Web服务器关闭时回调
		 */
		void OnStop();

		/**
		 * Web服务器错误时回调
		 * 
		 * @param type错误类型
		 */
		void onError(int type);
	}

	/** webServer是否存活标志 */
	public boolean isLoop() {
		return isLoop;
	}

	//更改状态，状态为关闭时在url后加上status=off
	private void fleshRemoteStatus(boolean isClose){
		// Only the closing call changes url, appending "&status=off" each time it runs; a null url
		// is left alone.
		if(isClose && url != null){
			url = url.concat("&status=off");
		}
	}
}
