/*
 * Pairs an image name with the callback to notify once that image is available.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import com.dalsaria.tvlauncher.upLoadFile.connector.ImageLoaded;

public class LoadImage {
	public String name;
	public ImageLoaded loaded;
	public LoadImage(String name,ImageLoaded loaded){
		this.name = name;
		this.loaded = loaded;
	}
}
