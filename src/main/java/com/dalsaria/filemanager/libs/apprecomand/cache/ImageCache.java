/*
 * Loads bitmaps by name and keeps them in two in-memory tables: cache1 for names in the no-remove
 * set, and cache for the rest, which remove can evict. load first looks in memory, then reads from
 * disk or assets; a name of the form "file#H#start#end" loads the whole image and clips a
 * horizontal slice by percent. readImage looks in Config.SD_PATH first without the extension, then
 * with it, then under the "image/" assets. init must run before load and before getNoRemove is
 * used.
 */
package com.dalsaria.filemanager.libs.apprecomand.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalsaria.filemanager.libs.apprecomand.RecommandAppActivity;
import com.dalsaria.filemanager.libs.apprecomand.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;

public class ImageCache {
	private final static String[] RGB_8888 = new String[]{};
	
	private final static String[] imgs = new String[]{
		
	};
	
	private static HashSet<String> set1;
	
	private static Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();
	private static Hashtable<String, Bitmap> cache1 = new Hashtable<String, Bitmap>();
	
	private static HashSet<String> noRemove;
	
	/**
	 * Safe to call repeatedly; each set is filled only while it is still null.
	 */
	public static void init(){
		if(noRemove == null){
			noRemove = new HashSet<String>();
			for(int i=0;i<imgs.length;i++){
				noRemove.add(imgs[i]);
			}
		}
		
		if(set1 == null){
			set1 = new HashSet<String>();
			for(int i=0;i<RGB_8888.length;i++){
				set1.add(RGB_8888[i]);
			}
		}
	}
	
	/**
	 * For "icon.png" it tries "icon.png" in cache1, then in cache, then "icon" in both; the name
	 * is cut at the first dot, so "a.b.png" falls back to "a".
	 */
	private static Bitmap get(String name){
		Bitmap bmp = null;
		
		if(name!=null){
			if(cache1.containsKey(name)){
				bmp = cache1.get(name);
			}else if(cache.containsKey(name)){
				bmp = cache.get(name);
			}else if(name.indexOf('.')>=0){
				name = name.substring(0, name.indexOf('.'));
				if(cache1.containsKey(name)){
					bmp = cache1.get(name);
				}else if(cache.containsKey(name)){
					bmp = cache.get(name);
				}
			}
		}
		
		return bmp;
	}
	
	public static Bitmap load(String name) {
		// The lock on cache also guards cache1, since both are only touched under it.
		synchronized (cache) {
			if(name==null){
				return null;
			}
			
			Bitmap img = get(name);
			
			if (img == null) {
				// 获取图片
				if(name.split("#").length>1){
					// 在内存缓存中找到整图
					String[] infs = name.split("#");
					img = get(infs[0]);
					
					//文件末找到
					if(img==null){
						// The whole image read here is not cached itself; only the clipped result
						// is stored, under the full requested name.
						img = readImage(infs[0]);
					}
					
					// 截取部分
					img = getClipImage(img, infs[1], Integer.parseInt(infs[2]), Integer.parseInt(infs[3]));
				}else{
					img = readImage(name.split("#")[0]);
				}
				
				// 文件存在 开始装载
				if(img != null){
					// 装入内存
					if(noRemove.contains(name)){
						// 重要图片，不释放
						cache1.put(name, img);
					}else{
						// 一般图片，需要释放
						cache.put(name, img);
					}
				}
			}
			
			return img;
		}
	}
	
	/**
	 * 截取图片位置，只支持水平方向 "H"，起止按百分比计算
	 */
	private static Bitmap getClipImage(Bitmap img, String clipDirection, int _start, int _end){
		if(img==null){
			return null;
		}else if(clipDirection.equals("H")){
			// Integer math: width 200, start 25, end 75 gives x 50 and width 100. An end not above
			// the start gives a width of 0 or less, and createBitmap throws.
			return Bitmap.createBitmap(img, img.getWidth()*_start/100, 0, img.getWidth()*(_end-_start)/100, img.getHeight());
		}else{
			return null;
		}
	}
	
	public static Bitmap readImage(String name) {
		Bitmap image = null;
		InputStream is = null;

		try {
			File modFile = new File(Config.SD_PATH, name);
			int index = name.indexOf('.');
			// With a name like "logo.png", the file "logo" is checked first, then "logo.png".
			File modFileMy = index < 0 ? null : new File(Config.SD_PATH, name.substring(0, index));

			if (index >= 0 && modFileMy != null && modFileMy.exists()) {
				// 加载SD卡 jbbXX下去掉扩展名的图片
				is = new FileInputStream(modFileMy);
			} else if (modFile.exists()) {
				// 加载SD卡 jbbXX下图片
				is = new FileInputStream(modFile);
			} else {
				is = RecommandAppActivity.getInstance().getAssets().open("image/" + name);
			}
				

			if (is != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel and drops alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				image = BitmapFactory.decodeStream(is, null, options);
			}
		} catch (Exception e) {
		} finally {
			try {
				is.close();
			} catch (Exception ex) {

			}
		}

		return image;
	}
	
	/**
	 * Evicts only from cache; entries in cache1 stay for the life of the process.
	 */
	public static void remove(String name) {
		synchronized (cache) {
			cache.remove(name);
		}
	}
	
	/**
	 * Returns the live set itself, which is null until init runs.
	 */
	public static HashSet<String> getNoRemove(){
		return noRemove;
	}
}
