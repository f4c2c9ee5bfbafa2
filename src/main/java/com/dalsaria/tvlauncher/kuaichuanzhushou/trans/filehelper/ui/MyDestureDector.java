package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.input.GestureDetector;

/**
 * 屏幕的输入处理：手势交给 GestureListener，按键交给 OnKeyListener。
 */
public class MyDestureDector extends GestureDetector {

	public interface GestureListener extends GestureDetector.GestureListener {
	}

	public interface OnKeyListener {
		boolean onkeydown(int keyCode);

		boolean onkeyUp(int keyCode);
	}

	private OnKeyListener keyListener;

	public MyDestureDector(GestureListener listener) {
		super(listener);
	}

	public void setKeyListener(OnKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	@Override
	public boolean keyDown(int keycode) {
		return keyListener != null && keyListener.onkeydown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return keyListener != null && keyListener.onkeyUp(keycode);
	}
}
