/*
 * Serves static files from the app's assets for the embedded HTTP server. handle strips the query
 * string and asks contentType to map the request path onto an asset folder; as a side effect,
 * contentType stores the MIME type in a field. handle then rejects any path that could leave the
 * asset tree and streams the asset back. A missing asset or a rejected path answers 404; any other
 * failure is only logged and leaves the response as it was.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import android.app.Application;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * 通用的http请求处理类<br>
 */
public class CommonHandler implements HttpRequestHandler {
	private Application app;
	
	private String contentType;

	public CommonHandler(Application app) {
		super();
		this.app = app;
	}

	@Override
	public void handle(HttpRequest req, HttpResponse resp, HttpContext ctx) {
		try {
			// Splitting with limit 2 drops everything after the first '?', e.g. "/css/a.css?v=2"
			// gives "/css/a.css".
			String uri = req.getRequestLine().getUri().split("\\?", 2)[0];//资源路径
			String filePath = contentType(uri);//文件路径
			// Absolute paths, backslashes and "." or ".." segments are refused before
			// AssetManager.open ever sees them.
			if (!isAssetPath(filePath)) {
				resp.setStatusCode(HttpStatus.SC_NOT_FOUND);
				return;
			}

			AssetManager am = app.getAssets();
			InputStream is = am.open(filePath);
			InputStreamEntity entity = new InputStreamEntity(is, is.available());
			// Must follow contentType(uri), which set this field for the current request.
			entity.setContentType(contentType);
			resp.setEntity(entity);
		} catch (FileNotFoundException e) {
			resp.setStatusCode(HttpStatus.SC_NOT_FOUND);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isAssetPath(String filePath) {
		if (filePath == null || filePath.startsWith("/") || filePath.indexOf('\\') >= 0) {
			return false;
		}
		for (String segment : filePath.split("/")) {
			if (segment.equals("..") || segment.equals(".")) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Maps a request path to an asset path. Examples: "/" gives html/index.html, "/wap" gives
	 * wap/index.html, and "/js/app.js" gives html/js/app.js as text/javascript. Any path
	 * containing "wap" keeps its own prefix, so "/wap/a.css" gives wap/a.css.
	 */
	private String contentType(String uri) {
		String filepath;
		int length = uri.length();

		if (uri.equals("/wap")) {
			contentType = "text/html";
			filepath = "wap" + "/" + "index.html";
		} else {
			// Any one-character URI, such as "/", serves the root index page.
			if (length == 1) {
				contentType = "text/html";
				filepath = "html" + "/" + "index.html";
			} else {
				if (length > 0 && uri.charAt(0) == '/') {
					uri = uri.substring(1);
				}

				// These are substring tests in this order, so "/data.json" also matches ".js";
				// anything unmatched is sent as text/html.
				if (uri.contains(".css")) {
					contentType = "text/css";
				} else if (uri.contains(".png")) {
					contentType = "image/png";
				} else if (uri.contains(".js")) {
					contentType = "text/javascript";
				} else {
					contentType = "text/html";
				}

				if (uri.contains("wap")) {
					filepath = uri ;
				} else {
					filepath = "html" + "/" + uri;
				}
			}
		}
		return filepath;
	}
}
