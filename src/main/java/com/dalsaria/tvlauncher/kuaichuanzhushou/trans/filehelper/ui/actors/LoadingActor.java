/*
 * Loading spinner: show makes it visible, starts a long spin action and brings it to the front;
 * hide stops the action and hides it. draw paints nothing unless showing, drawing the background
 * unrotated and the front texture with the actor's rotation, so only the front turns. Both
 * textures come from TextureCache by name, and dispose removes them under those names.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class LoadingActor extends Actor {

	protected Texture bgTexture;
	private Texture frontTexture;
	/**
	 * Guards show and hide, so repeated calls neither restart nor clear the spin.
	 */
	private boolean isShowing;

	protected String bgStr;
	private String frontStr;

	public LoadingActor(Texture texture) {
		this.bgTexture = texture;
	}

	public LoadingActor() {
	}

	public void setBack(String name){
		if(name!=null){
			this.bgStr = name;
			bgTexture = TextureCache.getInstance().load(name);
			if(bgTexture!=null){
				bgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}
	
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isShowing){
			final float x = super.getX();
			final float y = super.getY();
			final float w = super.getWidth();
			final float h = super.getHeight();
			final float ox = super.getOriginX();
			final float oy = super.getOriginY();
			final float scaleX = super.getScaleX();
			final float scaleY = super.getScaleY();
			final float rotation = super.getRotation();
			if (bgTexture != null) {
				// Rotation 0 keeps the background still while the front turns.
				batch.draw(bgTexture, x, y,
						ox, oy,
						w, h, scaleX, scaleY, 0,
						0, 0, bgTexture.getWidth(), bgTexture.getHeight(),
						false, false);
			}
			if (frontTexture != null) {
				// Turns about the actor's origin, which libGDX leaves at (0,0) unless set.
				batch.draw(frontTexture, x, y,
						ox, oy,
						w, h, scaleX, scaleY, rotation,
						0, 0, frontTexture.getWidth(), frontTexture.getHeight(),
						false, false);
			}
		}
	}
	
	public void dispose() {
		if(bgTexture!=null){
			TextureCache.getInstance().remove(bgStr);
			bgTexture = null;
			bgStr = null;
		}
		if(frontTexture!=null){
			TextureCache.getInstance().remove(frontStr);
			frontTexture = null;
			frontStr = null;
		}
	}
	
	/**
	 * These only forward to setPosition and setSize.
	 */
	public void addInAdapterScreen(int x , int y , int width , int height){
		setPosInAdapterScreen(x, y);
		setSizeInAdapterScreen(width, height);
	}
	
	public void setPosInAdapterScreen(int x , int y){
		setPosition(x, y);
	}
	
	public void setSizeInAdapterScreen(int width , int height){
		setSize(width, height);
	}
	
	public void show(){
		if(!isShowing){
			clearActions();
			setVisible(true);
			// -36000 degrees over 100 seconds is one clockwise turn per second; after 100 seconds
			// the spin stops.
			addAction(Actions.rotateBy(-360 * 100, 100));
			isShowing = true;
			toFront();
		}
	}
	
	public void hide(){
		if(isShowing){
			// clearActions stops the spin; the rotation stays at its current angle.
			clearActions();
			setVisible(false);
			isShowing = false;
		}
	}

	public void setFront(String frontStr){
		if(frontStr!=null){
			this.frontStr = frontStr;
			frontTexture = TextureCache.getInstance().load(frontStr);
			if(frontTexture!=null){
				frontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}
}
