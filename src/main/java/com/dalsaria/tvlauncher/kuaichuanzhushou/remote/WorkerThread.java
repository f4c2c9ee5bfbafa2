/*
 * Serves one client connection. run keeps handling requests on it while the server loops, the
 * thread is not interrupted and the connection stays open. It then always shuts the connection
 * down.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

/**
 * HTTP Worker Thread <h3>描述</h3> 为每一个客户端连接关联一个新线程，在此线程中处理<br>
 */
public class WorkerThread extends Thread {

	private HttpServerConnection mConn;
	private HttpService mHttpService;
	private WebServer.OnWebServerListener mListener;
	private WebServer webserver;

	public WorkerThread(HttpService httpService, HttpServerConnection conn,
			WebServer.OnWebServerListener listener,WebServer webserver) {
		this.mConn = conn;
		this.mHttpService = httpService;
		this.mListener = listener;
		this.webserver = webserver;
	}

	@Override
	public void run() {
		HttpContext context = new BasicHttpContext();
		try {
			while (webserver.isLoop() && !Thread.interrupted() && mConn.isOpen()) {
				// Each call reads and answers one request, so a keep-alive connection serves
				// several requests with one context.
				mHttpService.handleRequest(mConn, context);
			}
		} catch (IOException e) {
			// Only a message starting with "File not found >>> '" is reported, as
			// ERR_TEMP_NOT_FOUND; other errors just end the connection.
			if (mListener != null && e.getMessage() != null
					&& e.getMessage().startsWith("File not found >>> '")) {
				mListener.onError(WebServer.ERR_TEMP_NOT_FOUND);
			}
		} catch (HttpException e) {
		}finally{
			try {
				mConn.shutdown();
			} catch (IOException e) {
				// maybe, already closed
			}
		}
	}
}
