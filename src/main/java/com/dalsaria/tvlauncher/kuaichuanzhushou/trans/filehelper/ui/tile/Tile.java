package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.tile;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

/**
 * 直接用 Batch 绘制的矩形控件：位置、尺寸（设计分辨率坐标）和背景图。
 */
public class Tile {

	private float x, y, width, height;
	private String backImg;// 背景图路径
	private Texture backTexture;

	public Tile() {
	}

	public Tile(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** 须在 GL 线程调用；纹理取自共享的 TextureCache */
	public void setBackImg(String img) {
		backImg = img;
		backTexture = img == null ? null : TextureCache.getInstance().load(img);
	}

	public void addPosition(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** 画背景图，铺满控件区域 */
	public void draw(Batch batch) {
		if (backTexture != null) {
			batch.draw(backTexture, x, y, width, height);
		}
	}

	/** 经共享缓存按路径释放背景图 */
	public void dispose() {
		if (backImg != null) {
			TextureCache.getInstance().remove(backImg);
			backTexture = null;
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
