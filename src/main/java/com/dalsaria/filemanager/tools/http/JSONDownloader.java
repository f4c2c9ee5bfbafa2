/*
 * Sends an HTTP POST on a new thread and hands the UTF-8 response body to a Complete callback, or
 * null when the request fails.
 */
package com.dalsaria.filemanager.tools.http;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONDownloader {

	public static void post(final String url, final String data, final Complete com) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				InputStream is = null;
				boolean done = false;
				try {
					URL u = new URL(url);
					HttpURLConnection con = (HttpURLConnection) u.openConnection();
					con.setRequestMethod("POST");
					con.setDoInput(true);
					con.setDoOutput(true);
					// Only the connect step is bounded, to 1000 ms; no read timeout is set here.
					con.setConnectTimeout(1000);
					if (data != null) {
						OutputStream out = con.getOutputStream();
						out.write(data.getBytes());
						out.flush();
						try { out.close(); } catch (Exception ig) {}
					}
					is = con.getInputStream();
					InputStreamReader isr = new InputStreamReader(is, "UTF-8");
					StringWriter sw = new StringWriter();
					int len = 0;
					char[] cs = new char[1024];
					// Each chunk of up to 1024 chars is followed by a 10 ms pause.
					while ((len = isr.read(cs)) > 0) {
						sw.write(cs, 0, len);
						Thread.sleep(10);
					}
					String str = sw.getBuffer().toString();
					// Set before the callback so that an exception thrown by complete(str) does
					// not trigger a second call with null.
					done = true;
					if (com != null){
						// The callback runs on this background thread, not on the caller's.
						com.complete(str);
					}
				} catch (Exception e) {
					try {
						if (com != null && !done){
							com.complete(null);
						}
					} catch (Exception ig){
						ig.printStackTrace();
					}
					e.printStackTrace();
					try { if (is != null) is.close(); } catch (Exception ig) {}
					return;
				}
				try { is.close(); } catch (Exception ig) {}
			}
		}).start();
	}
	
}
