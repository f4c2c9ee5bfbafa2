/*
 * Tile that holds a piece of text and draws it centered in its own bounds with a font the caller
 * passes in. The text can be replaced at any time with setText.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.tile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextTile extends Tile {

	private CharSequence text;

	public TextTile(CharSequence text) {
		super();
		this.text = text;
	}

	public TextTile() {
		super();
	}

	public TextTile(float x, float y) {
		super(x, y);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void drawText(Batch batch, BitmapFont font) {
		drawText(batch, font, 0, 0);
	}

	// 文字在控件区域内居中绘制
	public void drawText(Batch batch, BitmapFont font, float x, float y) {
		super.draw(batch);
		if (text != null) {
			BitmapFont.TextBounds bounds = font.getBounds(text);
			// Centers horizontally: tile width 200 and text width 80 give x + 60.
			float strX = super.getX() + (super.getWidth() - bounds.width) / 2.0f;
			// Gives the top of the text. With y=100, height 60 and text height 20, strY is 140, so
			// the text spans 120 to 140.
			float strY = super.getY() + super.getHeight() - (super.getHeight() - bounds.height) / 2.0f;
			font.draw(batch, text, strX, strY);
		}
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}
}
