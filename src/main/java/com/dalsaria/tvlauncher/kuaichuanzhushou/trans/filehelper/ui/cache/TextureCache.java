/*
 * Makes textures for string keys and keeps one shared instance behind getInstance. A key starting
 * with "image" is read as an internal asset. Any other key is looked up under AppConfig.thumbsDir
 * first and then as a plain path. When nothing matches, create returns null. destory only drops
 * the reference, so the next getInstance builds a new cache and no texture is disposed.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;

import java.io.File;

public class TextureCache extends CacheMap<Texture> {

	private static TextureCache instance = null;

	public static TextureCache getInstance() {
		synchronized (TextureCache.class) {
			if (instance == null) {
				instance = new TextureCache();
			}
			return instance;
		}
	}

	public static void destory() {
		if (instance != null) {
			instance = null;
		}
	}

	@Override
	public Texture create(String key) {
		Texture texture = null;
		if (key == null)
			return texture;

		if (key.startsWith("image")) {
			texture = new Texture(Gdx.files.internal(key));
		} else {
			// 先查找缩略图目录，再按完整路径查找
			File f = new File(AppConfig.thumbsDir, key);
			// For example, key "a.png" tries thumbsDir/a.png first, then a.png relative to the
			// working directory.
			if (f.exists()) {
				texture = new Texture(new FileHandle(f));
			} else {
				f = new File(key);
				if (f.exists()) {
					texture = new Texture(new FileHandle(f));
				}
			}
			
		}

		return texture;
	}

	private long getNativeHeap() {
		// Integer division, so the result is whole megabytes rounded down.
		return Gdx.app.getNativeHeap() / 1024 / 1024;
	}
}
