package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

public class WorkerThread extends Thread {

    /**
     * http连接
     */
    private HttpServerConnection mConn;
    /**
     *  http服务
     */
    private HttpService mHttpService;

    private WebServer.OnWebServerListener mListener;
    private WebServer webserver;

    public WorkerThread(HttpService httpService, HttpServerConnection conn,
            WebServer.OnWebServerListener listener, WebServer webserver) {
        mConn = conn;
        mHttpService = httpService;
        mListener = listener;
        this.webserver = webserver;
    }

    @Override
    public void run() {
        HttpContext context = new BasicHttpContext();
        
        try {
            while (webserver.isLoop() && !Thread.interrupted() && mConn.isOpen()) {
                mHttpService.handleRequest(mConn, context);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mListener != null) {
                if (e.getMessage() != null && e.getMessage().startsWith("File not found >>> '")) {
                    mListener.onError(WebServer.ERR_TEMP_NOT_FOUND);
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } finally {
            try {
                mConn.shutdown();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
