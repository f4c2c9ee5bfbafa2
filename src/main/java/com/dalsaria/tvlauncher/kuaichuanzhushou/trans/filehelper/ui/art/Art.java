/*
 * Art keeps the shared font state for the UI in static fields. Call init first to create the asset
 * manager, then load, which builds the font generators on a background thread and sets isLoaded
 * when it is done. initStaticFont and generateFont should run only after isLoaded is true, because
 * generateFont returns null while the generator it needs is null. dispose frees both generators
 * and the asset manager, so init must have run before it.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.dalsaria.config.Config;

public class Art {

	public static AssetManager assetManager;// 资源管理对象
	/**
	 * Volatile, so the loader thread's write at the end of load is seen by the thread that polls
	 * this flag.
	 */
	public static volatile boolean isLoaded = false;// 是否加载完毕
	public static FreeTypeFontGenerator fontGenerator,defaultFontGenerator; // 字型设定
	public static BitmapFont buttonFont;
	public static BitmapFont sizeFont;
	public static BitmapFont timeFont;

	/**
	 * 初始化
	 */
	public static void init()
	{
		isLoaded = false;
		assetManager = new AssetManager();
		// Lets FreeTypeFontGenerator assets be queued through the asset manager by internal path.
		assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(new InternalFileHandleResolver()));
	}

	/**
	 * 加载资源
	 */
	public static void load()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fontGenerator = new FreeTypeFontGenerator(new FileHandle("/system/fonts/DroidSansFallback.ttf"));
				} catch (Exception e) {
					// 系统字体不可用时使用默认字体
					fontGenerator = new FreeTypeFontGenerator(new FileHandle(Config.DeffPATH));
				}
				// If this fails, defaultFontGenerator stays null, so generateFont returns null whenever
				// Config.isDEFF is false.
				try {
					defaultFontGenerator = new FreeTypeFontGenerator(new FileHandle(Config.DeffPATH));
				} catch (Exception e) {
				}
				// Set once both generators have been tried, even if defaultFontGenerator could not
				// be created.
				isLoaded = true;
			}
		}).start();

	}

	/**
	 * 初始化固定字体，所有显示字体必须在此种初始化，若要动态显示，必须修改此种字体实例
	 */
	public static void initStaticFont()
	{
		// Each font gets glyphs only for the characters passed in, so drawn text must stay inside
		// these sets: timeFont covers getTimeFromat output (yyyy/MM/dd HH:mm:ss) and sizeFont
		// covers FormetFileSize output such as "1.50MB".
		buttonFont = generateFont("打开删除",40);
		timeFont = generateFont("0123456789/: ",24);
		sizeFont = generateFont("文件大小: 0123456789.KMGB",24);
	}
	
	/**
	 * 获取字体
	 * @param str 字体包含的字符
	 * @param size 字体大小
	 * @return 返回字体对象
	 */
	public static BitmapFont generateFont(String str,int size){
		// Stays null when the selected generator is null, and callers get that null back.
		BitmapFont font = null;
		FreeTypeFontGenerator.FreeTypeFontParameter parameter  = null;
		// Config.isDEFF selects fontGenerator (system font, or the Config.DeffPATH font when that fails).
		// Otherwise defaultFontGenerator is used, which is always the Config.DeffPATH font.
		if(Config.isDEFF) {
			if (fontGenerator!= null) {
				parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
				parameter.minFilter = Texture.TextureFilter.Linear;
				parameter.magFilter = Texture.TextureFilter.Linear;
				parameter.characters = str;
				parameter.flip = false;
				parameter.size = size;
				font =  fontGenerator.generateFont(parameter);
			}
		} else if (defaultFontGenerator!= null) {
			parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.minFilter = Texture.TextureFilter.Linear;
			parameter.magFilter = Texture.TextureFilter.Linear;
			parameter.characters = str;
			parameter.flip = false;
			parameter.size = size;
			font =  defaultFontGenerator.generateFont(parameter);
		}
		return font;
	}

	/**
	 * 清除所有资源
	 */
	public static void dispose()
	{
		if (fontGenerator != null) fontGenerator.dispose();//字体
		if (defaultFontGenerator != null) defaultFontGenerator.dispose();//字体
		// Throws if init was never called, because assetManager is still null then.
		assetManager.dispose();// 其它所有
	}
}
