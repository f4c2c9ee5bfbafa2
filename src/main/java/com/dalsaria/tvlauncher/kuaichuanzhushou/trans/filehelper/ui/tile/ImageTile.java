/*
 * Tile that draws a texture fetched from TextureCache by its path. The constructor that takes a
 * path only stores it and loads nothing, so the tile draws no image until setImg loads the
 * texture. dispose removes that path's entry from the shared cache.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.tile;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class ImageTile extends Tile {

	private String img;// 图片路径
	private Texture txImage;// 图片纹理

	public ImageTile(float x, float y) {
		super(x, y);
	}

	public ImageTile() {
		super();
	}

	public ImageTile(String img) {
		super();
		this.img = img;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (txImage != null) {
			// Removes by path from the single shared cache, which every tile using the same path
			// goes through.
			TextureCache.getInstance().remove(img);
			txImage = null;
		}
	}

	@Override
	public void draw(Batch batch) {
		draw(batch, 0, 0, 0, 0);
	}

	public void draw(Batch batch, float x, float y) {
		draw(batch, x, y, 0, 0);
	}

	// 参数为0时使用控件自身的位置和尺寸，尺寸也为0时使用纹理尺寸
	public void draw(Batch batch, float x, float y, float width, float height) {
		super.draw(batch);
		if (txImage != null) {
			// A zero argument falls back to the tile's own value, and a zero size falls back again
			// to the texture size. For example, x=0, width=0, tile width 0 and a 256-pixel texture
			// draw at the tile's x with width 256. So an explicit coordinate or size of 0 cannot
			// be asked for.
			batch.draw(txImage, x == 0 ? super.getX() : x, y == 0 ? super.getY() : y,
					width == 0 ? (super.getWidth() == 0 ? txImage.getWidth() : super.getWidth()) : width, height == 0 ? (super.getHeight() == 0 ? txImage.getHeight() : super.getHeight()) : height);

		}
	}

	public void setImg(String img) {
		// A null path is ignored, and the previous image and texture stay.
		if (img == null) {
			return;
		}
		this.img = img;
		txImage = TextureCache.getInstance().load(img);
		if (txImage != null) {
			txImage.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}

}
