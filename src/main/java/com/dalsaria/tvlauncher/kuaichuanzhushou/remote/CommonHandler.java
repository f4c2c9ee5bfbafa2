/*
 * Serves files packed in the app's assets over HTTP. handle strips the query string and asks
 * contentType to map the request path to an asset path; it then streams that asset back with the
 * MIME type that contentType left in the field. Any failure to open the asset answers 404.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import android.app.Application;
import android.content.res.AssetManager;

import java.io.InputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class CommonHandler implements HttpRequestHandler {

	/**
	 * Written by contentType(uri) and read right after in handle, so the mapping call must come
	 * first.
	 */
	private String contentType;
	private Application app;
	public CommonHandler(Application app) {
		this.app = app;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context){
		try {
			// The limit of 2 splits only at the first '?', so "/css/a.css?v=2" becomes
			// "/css/a.css".
			String uri = request.getRequestLine().getUri().split("\\?", 2)[0];
			String filePath = contentType(uri);
			AssetManager am = app.getAssets();
			InputStream is = am.open(filePath);
			InputStreamEntity entity = new InputStreamEntity(is,is.available());
			entity.setContentType(contentType);
			response.setEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatusCode(HttpStatus.SC_NOT_FOUND);
		} 
	}
	private String contentType(String uri) {
		int length = uri.length();
		String path = null;
		if(uri.equals("/wap")){
			contentType = "text/html";
			path = "wap/index.html";
			return  path;
		}
		if(length==1){
			contentType = "text/html";
			path = "html/index.html";
			return path;
		}
		if(length>0&&uri.charAt(0)=='/'){
			uri = uri.substring(1);
		}
		if(uri.contains(".css")){
			contentType = "text/css";
		}else if(uri.contains(".png")){
			contentType = "image/png";
		}else if(uri.contains(".js")){
			contentType = "text/javascript";
		}else {
			contentType = "text/html";
		}
		// Paths containing "wap" are used as given; others get the "html/" prefix. For example,
		// "/js/app.js" opens "html/js/app.js" as text/javascript.
		if(uri.contains("wap")){
			 path = uri;
		}else{
			 path = "html/"+uri;
		}
		return path;
	}

}
