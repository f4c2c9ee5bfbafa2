/*
 * Converts between real screen pixels and a 1920x1080 design space. The static fields read
 * Gdx.graphics when the class is first used, so the graphics backend must be ready by then.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

import com.badlogic.gdx.Gdx;

public class Axis {
	public static float DesWidth = 1920;	// 设计分辨率宽
	public static float DesHeight = 1080;	// 设计分辨率高
	public static float destity = Gdx.graphics.getDensity();	// 屏幕密度
	
	public static float width = Gdx.graphics.getWidth();	// 当前分辨率宽
	public static float height = Gdx.graphics.getHeight();	// 当前分辨率高

	static {
		// Any height under 720 is treated as 720, so ScaleY and toStageY act as if the screen were
		// 720 pixels high.
		if (height == 672 || height < 720) {
			height = 720;
		}
	}
	
	/**
	 * 转换为按设计分辨率适配时的像素坐标
	 * @param x 屏幕上实际坐标
	 * @return 适配坐标
	 */
	public static float toStageX(float x)
	{
		// For example, width 1280 and x=640 give 960.
		return DesWidth * x / width;
	}
	
	/**
	 * 转换为按设计分辨率适配时的像素坐标
	 * @param y 屏幕上实际坐标
	 * @return 适配坐标
	 */
	public static float toStageY(float y)
	{
		return DesHeight * y / height;
	}

	public static float ScaleX(float x)
	{
		return  width * x / DesWidth ;
	}
	public static float ScaleY(float y)
	{
		return  height* y / DesHeight;
	}
}
