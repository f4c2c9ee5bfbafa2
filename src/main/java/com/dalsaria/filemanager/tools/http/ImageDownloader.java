/*
 * Fetches images by URL on a fixed pool of three threads and asks views to redraw once the image
 * is available. Each task derives a cache name from the URL and checks ImageCache. On a miss it
 * downloads the file into Config.SD_PATH through a temporary file. Views whose task found a
 * download already in progress wait in the shared views map until a task for that name redraws
 * them.
 */
package com.dalsaria.filemanager.tools.http;

import android.graphics.Bitmap;
import android.view.View;

import com.dalsaria.filemanager.libs.apprecomand.cache.ImageCache;
import com.dalsaria.filemanager.libs.apprecomand.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageDownloader {
	private static ImageDownloader instance;
	/**
	 * Map from name to waiting views, shared by all tasks and guarded by synchronizing on itself.
	 */
	private static HashMap<String, ArrayList<WeakReference<View>>> views;
	private BlockingQueue<Runnable> workQueue;
	private ThreadPoolExecutor pool;
	
	private ImageDownloader() {
		views = new HashMap<String, ArrayList<WeakReference<View>>>();
		workQueue = new ArrayBlockingQueue<Runnable>(1000);
		// Once 1000 tasks are queued, DiscardOldestPolicy drops the oldest waiting task to admit a
		// new one instead of rejecting it.
		pool = new ThreadPoolExecutor(3, 3, 120000,
				TimeUnit.MILLISECONDS, workQueue,
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	
	public void start(String url, View v) {
		try {
			pool.execute(new AsyncImageTask(url, v));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}
	
	private final class AsyncImageTask implements Runnable {
		private String url;
		private WeakReference<View> v;
		/**
		 * Per-task budget shared by all recursive load calls, so a task makes at most six download
		 * attempts.
		 */
		private int retry = 5;
		public AsyncImageTask(String url, View v) {
			this.url = url;
			this.v = new WeakReference<View>(v);
		}

		public void run() {
			View view;
			int i = url.lastIndexOf('.');
			int j = url.lastIndexOf('/');
			// The name is the text between the last slash and the last dot: ".../a/pic.png" gives
			// "pic", and ".../a.b/pic" gives "pic" because that dot precedes the slash.
			if (i < 0 || i < j) i = url.length();
			String name = url.substring(j + 1, i);
			try {
				view = v == null ? null : v.get();
				Bitmap img = ImageCache.load(name);
				if (img != null) {
					if (view != null) {
						view.postInvalidate();
					}
					ArrayList<WeakReference<View>> refs;
					synchronized (views) { refs = views.remove(name); }
					if (refs != null) {
						for (WeakReference<View> ref : refs) {
							View vv = ref.get();
							if (vv != null) {
								vv.postInvalidate();
							}
						}
					}
				} else {
					// Miss path: download, pause 100 ms, load again through ImageCache and remove
					// it, then redraw this view and any waiters.
					load();
					Thread.sleep(100);
					img = ImageCache.load(name);
					ImageCache.remove(name);
					if (view != null) {
						view.postInvalidate();
					}
					ArrayList<WeakReference<View>> refs;
					synchronized (views) { refs = views.remove(name); }
					if (refs != null) {
						for (WeakReference<View> ref : refs) {
							View vv = ref.get();
							if (vv != null) {
								vv.postInvalidate();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void load(){
			int i = url.lastIndexOf('.');
			int j = url.lastIndexOf('/');
			if (i < 0 || i < j) i = url.length();
			String name = url.substring(j + 1, i);
			InputStream is = null;
			FileOutputStream fos = null;
			File f = null;
			boolean owner = false;
			try {
				is = HttpUtils.getStreamFromURL(url);
				f = new File(Config.SD_PATH, name + ".temp");
				if (!f.exists()) {
					// Only the task that created the temp file may delete it, so a failure here
					// never removes another task's in-progress download.
					owner = true;
					f.createNewFile();
					fos = new FileOutputStream(f);
					int len = 0;
					byte[] b = new byte[1024];
					while ((len = is.read(b)) > 0){
						fos.write(b, 0, len);
						Thread.sleep(10);
					}
					fos.flush();
					try { fos.close(); } catch (Exception ig) {}
					File f1 = new File(Config.SD_PATH, name);
					// Writing under ".temp" and renaming afterwards means the final name only
					// appears once the download has finished.
					f.renameTo(f1);
				} else {
					// The temp file exists, so another task is downloading; this view is parked
					// until a run for the same name redraws it.
					synchronized (views) {
						ArrayList<WeakReference<View>> refs = views.get(name);
						if (refs == null){
							refs = new ArrayList<WeakReference<View>>();
							views.put(name, refs);
						}
						refs.add(v);
					}
				}
			} catch (Exception e) {
				try { if (fos != null) fos.close(); } catch (Exception ig) {}
				if (owner) f.delete();
				if (retry > 0){
					retry--;
					try { Thread.sleep(1000); } catch (Exception ig) {}
					load();
				}
			} finally {
				try { if (is != null) is.close(); } catch (Exception ig) {}
			}
		}
		
	}

	public static class HttpUtils {
		public static InputStream getStreamFromURL(String imageURL) {
			InputStream in = null;
			try {
				URL url = new URL(imageURL);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				in = connection.getInputStream();
			} catch (Exception e) {
			}
			// Returns null on any error; load then fails when it reads and falls into its retry
			// path.
			return in;
		}
	}
	
}
