/*
 * Caches decoded bitmaps by file name in two tables, reading each image first from the app cache
 * directory and otherwise from the bundled "image/" assets. init fills the two name sets and must
 * run before load, which consults them. load looks in the tables under a lock and on a miss calls
 * readImage. It then stores the result in cache1 for names listed in imgs and in cache for all
 * others.
 */
package com.dalsaria.filemanager.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalsaria.filemanager.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;

public class ImageCache {

	/**
	 * Names listed here are decoded at full ARGB_8888 quality; any other name decodes as RGB_565.
	 */
	private final static String[] RGB_8888 = {"bg.jpg","skin_peeler1_2.jpg","skin_peeler1_3.jpg","skin_peeler1_4.jpg","pic_icon_bg.png"};
	private final static String[] imgs = {"jinpin1.png","jinpin2.png","jinpin3.png","tui2.png","tui3.png"};
	private static HashSet<String> noRemove;
	private static HashSet<String> argb8888Names;
	private static Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();
	private static Hashtable<String, Bitmap> cache1 = new Hashtable<String, Bitmap>();
	
	public static void init(){
		if (noRemove==null){
			noRemove = new HashSet<String>();
			for (int i = 0 ; i < imgs.length ;i++){
				noRemove.add(imgs[i]);
			}
		}
		if (argb8888Names==null){
			argb8888Names = new HashSet<String>();
			for (int i = 0 ; i < RGB_8888.length ;i++){
				argb8888Names.add(RGB_8888[i]);
			}
		}
	}

	/**
	 * Tries the full name, then the part before the first dot, so "bg.jpg" also matches an entry
	 * stored as "bg"; cache1 is checked before cache.
	 */
	private static Bitmap get(String name) {
		Bitmap img = null;
		if (name != null){
			if (cache1.containsKey(name)){
				img = cache1.get(name);
			} else if (cache.containsKey(name)){
				img = cache.get(name);
			} else if (name.indexOf('.') >= 0){
				String n = name.substring(0, name.indexOf('.'));
				if (cache1.containsKey(n)){
					img = cache1.get(n);
				} else if (cache.containsKey(n)){
					img = cache.get(n);
				}
			}
		}
		return img;
	}

	public static Bitmap load(String name) {
		Bitmap img = null;
		synchronized (cache) {
			if (name == null){
				return null;
			} else {
				img = get(name);
				if (img == null) {
					img = readImage(name);
					if (img != null){
						// Membership is checked on the exact name passed in, including its
						// extension.
						if (noRemove.contains(name)){
							cache1.put(name, img);
						} else {
							cache.put(name, img);
						}
					}
				}
				return img;
			}
		}
	}
	
	public static Bitmap readImage(String name) {
		Bitmap bmp = null;
		InputStream is = null;
		try {
			File file = new File(getSaveRoot(), name);
			int idx = name.indexOf('.');
			// For "bg.jpg" the lookup order is cacheDir/bg, then cacheDir/bg.jpg, then the asset
			// image/bg.jpg.
			File file1 = idx < 0 ? null : new File(getSaveRoot(), name.substring(0, idx));
			if (idx >= 0 && file1 != null && file1.exists()){
				is = new FileInputStream(file1);
			} else if (file.exists()){
				is = new FileInputStream(file);
			} else {
				is = MainActivity.getInstance().getAssets().open("image/" + name);	
			}
			if (is != null){
				if (argb8888Names.contains(name)){
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					bmp = BitmapFactory.decodeStream(is,null,opt);
				}else{
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					bmp = BitmapFactory.decodeStream(is,null,opt);
				}
			}
		} catch (Exception e) {
		} finally {
			try { is.close(); } catch (Exception ig) {}
		}
		// Null whenever no source opened or decoding failed, since every exception above is
		// swallowed.
		return bmp;
	}
	
	public static String getSaveRoot(){
		return MainActivity.getInstance().getCacheDir().toString();
	}
	
}
