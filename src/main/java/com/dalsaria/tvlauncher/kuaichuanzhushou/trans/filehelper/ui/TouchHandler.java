/*
 * Base class for touch input. touchDown (first pointer only, once a stage exists), tap and
 * longPress all pass their point to check(), and all three return false. Subclasses supply the hit
 * test and OnClick.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 处理Touch事件
 */
public abstract class TouchHandler {
	protected BaseScreen mScreen;

	/** 处理Touch事件 */
	public TouchHandler(BaseScreen s) {
		mScreen = s;
	}	

	protected boolean touchDown(float x, float y, int pointer, int button) {
		if (pointer == 0) {
			if (mScreen.mStage != null) {
				check(x, y);
			}
		}
		return false;
	}

	protected boolean tap(float x, float y, int count, int button) {
		check(x,y);
		return false;
	}

	protected boolean longPress(float x, float y) {
		check(x,y);
		return false;
	}
	
	/**
	 * Does nothing here, so a subclass that does not override it ignores every touch.
	 */
	public void check(float x,float y){
		
	}
	
	protected abstract void OnClick(Actor actor);
}
