/*
 * Sends form-encoded POST requests and returns the response body as a string. httpclient builds
 * the URL from the host and path via Servers.resolve, turns each map entry into a UTF-8 form
 * field, sets a connect timeout, and runs the request on the client from getNewHttpClient. That
 * client is built once and kept in a static field, so later calls share its connection manager.
 * Failures come back as text in the returned string rather than as exceptions.
 */
package com.dalsaria.tvlauncher.util.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.dalsaria.config.Servers;

/**
 * http请求功能
 */
public class http {
	/**
	 * Shared client. It stays null until getNewHttpClient first builds it without error.
	 */
	private static HttpClient httpClient = null;
	
	/**
	 * Returns the body only for status 200. Any other status gives a fixed failure message.
	 * Encoding, protocol or I/O errors give a fixed JSON-style text with retCode 1000, so callers
	 * must tell these cases apart by content.
	 */
	public static String httpclient(String ipname ,String pathname , Map paramMap){
		String retJson = "";
		HttpPost httpRequest = new HttpPost(Servers.resolve(ipname + pathname));
		Log.d("!!!!!!!!!", ipname);
		//添加内容
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		HttpParams  httpParameters = new BasicHttpParams();
		Set entryNameO	= paramMap.entrySet();
		for (Iterator localIterator = entryNameO.iterator(); localIterator.hasNext();) {
			Map.Entry m = (Map.Entry)localIterator.next();
			// toString is called on every key and value, so each map entry needs a non-null key
			// and value.
			param.add(new BasicNameValuePair(m.getKey().toString(), m.getValue().toString()));
		}
		try{
			HttpEntity httpentity;
			httpentity = new UrlEncodedFormEntity(param, "utf-8");
			//发送
			httpRequest.setEntity(httpentity);
			// The 5000 ms limit covers only opening the connection, not reading the response.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			httpRequest.setParams(httpParameters);
			HttpResponse httpResponse = getNewHttpClient().execute(httpRequest);
			// The body is read before the status check, so it is consumed for every response,
			// including non-200 ones whose text is then dropped.
			String  strResult	 = EntityUtils.toString(httpResponse.getEntity());
	        if(httpResponse.getStatusLine().getStatusCode() == 200){
	        	retJson     	= strResult;
	        }else{
	        	retJson 	= "连接失败";
	        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			retJson		="{'retCode': \"1000\",'retMsg':\"服务器连接异常\"}";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			retJson		="{'retCode': \"1000\",'retMsg':\"服务器连接异常\"}";
		} catch (IOException e) {
			e.printStackTrace();
			retJson		="{'retCode': \"1000\",'retMsg':\"服务器连接异常\"}";
		}
		return retJson;
	}
	
	/**
	 * The first call builds the client with HTTP/1.1, a UTF-8 content charset, http on port 80 and
	 * https on port 443, over a thread-safe connection manager. Later calls return that same
	 * instance.
	 */
	public static HttpClient getNewHttpClient() {  
		if(httpClient == null){
	        try {  
	            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();  
	  
	            HttpParams params = new BasicHttpParams();  
	            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
	            HttpProtocolParams.setContentCharset(params, "UTF-8");  
	  
	            SchemeRegistry registry = new SchemeRegistry();  
	            registry.register(new Scheme("http", PlainSocketFactory  
	                    .getSocketFactory(), 80));  
	            registry.register(new Scheme("https", sf, 443));  
	  
	            ClientConnectionManager ccm = new ThreadSafeClientConnManager(  
	                    params, registry);    
	            
	            httpClient = new DefaultHttpClient(ccm, params);
	        } catch (Exception e) {  
	            // If building fails, a plain default client is returned for this call only and is
	            // not cached, so the next call tries again.
	            return new DefaultHttpClient();  
	        }
	    }
		return httpClient;
    }  
}
