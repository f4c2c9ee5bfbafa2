/*
 * Base for focusable actors: a focused flag picks whether the focus or the unfocus background is
 * drawn over what BaseActor draws, stretched to the actor's bounds with its origin, scale and
 * rotation. Both backgrounds are loaded from TextureCache by asset name, and dispose removes them
 * under those names. onFocus sets the flag, stops running actions and moves the actor in front of
 * its siblings on focus or behind them on blur. The nextFocus fields only store names of
 * neighbouring targets for other code to read.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class FocusActor extends BaseActor implements onFocusListener {

	private Texture focusTexture , unfocusTexture;

	/**
	 * The names are kept so dispose can remove the same cache entries the textures came from.
	 */
	private String focusStr , unfocusStr;

	protected boolean isClicked;

	private boolean isFocused;

	/**
	 * Stored and returned only; nothing in this class reads it.
	 */
	private boolean isFocusReversal;

	private String nextFocusUp,nextFocusDown,nextFocusLeft,nextFocusRight;

	public FocusActor(Texture texture) {
		super(texture);
	}

	public FocusActor() {
	}

	/**
	 * A null name is ignored; linear filtering smooths the texture when it is stretched to the
	 * actor size.
	 */
	public void setUnFocusBg(String name){
		if(name!=null){
			this.unfocusStr = name;
			unfocusTexture = TextureCache.getInstance().load(name);
			if(unfocusTexture!=null){
				unfocusTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}

	public void setFocusBg(String name){
		if(name!=null){
			this.focusStr = name;
			focusTexture = TextureCache.getInstance().load(name);
			if(focusTexture!=null){
				focusTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// BaseActor draws first, so the chosen background lies over it.
		super.draw(batch, parentAlpha);
		final float x = super.getX();
		final float y = super.getY();
		final float w = super.getWidth();
		final float h = super.getHeight();
		final float ox = super.getOriginX();
		final float oy = super.getOriginY();
		final float scaleX = super.getScaleX();
		final float scaleY = super.getScaleY();
		final float rotation = super.getRotation();
		
		if(isFocused){
			if(focusTexture!=null){
				batch.draw(focusTexture, x, y, 
						ox, oy, 
						w, h, scaleX, scaleY, rotation, 
						0, 0, focusTexture.getWidth(), focusTexture.getHeight(), 
						false, false);
			}
		}else{
				if(unfocusTexture!=null){
					batch.draw(unfocusTexture, x, y, 
							ox, oy, 
							w, h, scaleX, scaleY, rotation, 
							0, 0, unfocusTexture.getWidth(), unfocusTexture.getHeight(), 
							false, false);
				}
		}
	}

	@Override
	public void onFocus(boolean focus) {
		this.isFocused = focus;
		if(focus){
			// clearActions stops running animations before the z-order change; toFront makes the
			// focused actor draw last so siblings do not cover it.
			clearActions();
			toFront();
		}else{
			clearActions();
			toBack();
		}
	}

	public String getNextFocusUp() {
		return nextFocusUp;
	}

	public void setNextFocusUp(String nextFocusUp) {
		this.nextFocusUp = nextFocusUp;
	}

	public String getNextFocusDown() {
		return nextFocusDown;
	}

	public void setNextFocusDown(String nextFocusDown) {
		this.nextFocusDown = nextFocusDown;
	}

	public String getNextFocusLeft() {
		return nextFocusLeft;
	}

	public void setNextFocusLeft(String nextFocusLeft) {
		this.nextFocusLeft = nextFocusLeft;
	}

	public String getNextFocusRight() {
		return nextFocusRight;
	}

	public void setNextFocusRight(String nextFocusRight) {
		this.nextFocusRight = nextFocusRight;
	}
	
	/**
	 * Removes each background from TextureCache only if it was loaded, and clears its name.
	 */
	public void dispose() {
		super.dispose();
		if(focusTexture!=null){
			TextureCache.getInstance().remove(focusStr);
			focusTexture = null;
			focusStr = null;
		}
		
		if(unfocusTexture!=null){
			TextureCache.getInstance().remove(unfocusStr);
			unfocusTexture = null;
			unfocusStr = null;
		}
	}

	public boolean isFocusReversal() {
		return isFocusReversal;
	}

	public void setFocusReversal(boolean isFocusReversal) {
		this.isFocusReversal = isFocusReversal;
	}

	public boolean isFocused() {
		return isFocused;
	}

	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}

	public Texture getFocusTexture() {
		return focusTexture;
	}

	/**
	 * Sets the texture without a name; it is drawn the same as one loaded by setFocusBg.
	 */
	public void setFocusTexture(Texture focusTexture) {
		this.focusTexture = focusTexture;
	}
}
