/*
 * Fetches a text response by HTTP GET on a new thread per call and reports it through
 * JsonCallBack; the callback runs on that background thread, not the caller's.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonDownloader {
	
	private static JsonDownloader instance = null;
	
	public static JsonDownloader getInstance() {
		synchronized (JsonDownloader.class) {
			if(instance == null)instance = new JsonDownloader();
		}
		return instance;
	}
	
	public interface JsonCallBack {
		
		void onBack(boolean sucess,String json);
	
	}
	
	
	
	/**
	 * A null url starts no thread and never calls callback. Otherwise callback gets (true, body)
	 * only for HTTP 200, and (false, null) for other codes or any exception, such as a 5 s connect
	 * or 4 s read timeout.
	 */
	public void get(final String url,final JsonCallBack callback) {
		if(url != null) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					BufferedReader reader = null;
					try {
						URL url0 = new URL(url);
				        HttpURLConnection conn = (HttpURLConnection)url0.openConnection();   
				        conn.setRequestMethod("GET");   
				        conn.setConnectTimeout(5000);   
				        conn.setReadTimeout(4000);   
				        conn.connect();    
				        
				        int code = conn.getResponseCode();     
				        if( code == HttpURLConnection.HTTP_OK ){     
				            InputStreamReader isr = new InputStreamReader(conn.getInputStream(),"utf-8");
				            reader = new BufferedReader(isr);
				            StringBuffer sb = new StringBuffer();
				            String string;  
				            // readLine strips line terminators, so a multi-line body arrives
				            // joined into one line.
				            while ((string = reader.readLine()) != null) { 
				              sb.append(string);  
				            }
				            if(callback != null) {
				            	callback.onBack(true, sb.toString());
				            }
				        }else {   
				        	if(callback != null) {
				            	callback.onBack(false, null);
				            }
				        }  
						
					} catch (Exception e) {
						if(callback != null) {
			            	callback.onBack(false, null);
			            }
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
							}
						}
					}
					
				}
			}).start();
		}
		
	}


}
