/*
 * Serves one accepted HTTP connection. run() keeps handing the connection to the shared
 * HttpService until the WebServer stops looping, the thread is interrupted or the connection
 * closes. The connection is then always shut down. One kind of IOException is reported to the
 * listener as an error code.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

public class WorkerThread extends Thread {

    private HttpService mHttpService;
    private HttpServerConnection mConn;
    private WebServer.OnWebServerListener mListener;
    private WebServer webserver;

    public WorkerThread(HttpService service,HttpServerConnection con,WebServer.OnWebServerListener listener,WebServer webserver){
        this.mConn=con;
        this.mHttpService=service;
        this.mListener=listener;
        this.webserver = webserver;
    }

    @Override
    public void run() {
        // One context serves the whole connection and is reused across keep-alive requests.
        HttpContext context=new BasicHttpContext();
        try {
            // The condition is checked only between requests, because handleRequest blocks for a
            // full request and response exchange.
            while (webserver.isLoop()&&!Thread.interrupted()&&this.mConn.isOpen()) {
                this.mHttpService.handleRequest(this.mConn, context);
            }
        }
        catch (IOException e) {
            if (mListener!=null){
                // Only an IOException whose message starts with this prefix is reported, as code
                // 259; any other IOException or HttpException just ends the loop.
                if (e.getMessage()!=null&&e.getMessage().startsWith("File not found >>> '")){
                    mListener.onError(259);
                }
            }

        } catch (HttpException e) {

        }
        finally {
            try {
                // Runs on every exit path, including a normal end of the loop; a failure to shut
                // down is ignored.
                this.mConn.shutdown();
            } catch (IOException e) {

            }
        }
    }
}
