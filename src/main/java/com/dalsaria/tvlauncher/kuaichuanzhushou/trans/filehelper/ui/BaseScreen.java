/*
 * Base libGDX screen that owns a scene2d Stage, tracks keyboard focus by actor name, and routes
 * input into handler calls. show() installs a MyDestureDector as the input processor. That
 * detector forwards key down and up to mKeyHandler, taps and long presses to mTouchHandler, and
 * flings into fling(), which turns them into D-pad key codes. Subclasses assign mStage,
 * mKeyHandler and mTouchHandler, and the focus helpers return null or do nothing while mStage is
 * null. A shared timer delivers a delayed key-up after each fling, and hide() cancels it.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;

public class BaseScreen implements Screen , MyDestureDector.GestureListener
{
	/**
	 * 默认焦点
	 */
	protected  String defaultFocus;
	protected Stage mStage;


	public String getDefaultFocus() {
		return defaultFocus;
	}

	public void setDefaultFocus(String defaultFocus) {
		this.defaultFocus = defaultFocus;
	}


	public KeyHandler mKeyHandler;
	protected TouchHandler mTouchHandler;
	/**
	 * When true, every horizontal fling maps to DPAD_RIGHT whatever its direction; see fling().
	 */
	private boolean isResver;

	/*
	 * 将默认焦点的Actor设置为焦点
	 */
	public void FocusDefaultActorOn()
	{
		// With no default name nothing gains focus; a named actor that is missing or is not a
		// FocusActor is also ignored.
		if (defaultFocus!=null)
		{
			Actor a=findActor(defaultFocus);
			if (a!=null&&a instanceof FocusActor)
			{
				
				((FocusActor)a).onFocus(true);	
				// Both the actor's own onFocus state and the stage keyboard focus are set, so the
				// two agree.
				setFocusActor(a);
			}
		}
	}
	/**
	 * 焦点改变From name to Actor
	 * @param name
	 * @param laseFocus
	 */
	public void focusChange(String name,FocusActor laseFocus)
	{

		Actor a=findActor(name);
		// The previous actor loses focus only once the target is found and is a FocusActor, so an
		// unknown name leaves the old focus in place.
		if (a!=null)
		{
			if (a instanceof FocusActor)
			{
				if ((laseFocus)!=null)
				{
					laseFocus.onFocus(false);
				}
				((FocusActor)a).onFocus(true);			
				setFocusActor(a);
			}
		}
}
	
	public Actor findActor(String name)
	{
		// Group.findActor searches the children recursively and returns the first actor with that
		// name.
		return mStage==null?null:mStage.getRoot().findActor(name);
	}
	public void setFocusActor(Actor a)
	{
		if (mStage!=null)
			mStage.setKeyboardFocus(a);
	}
	public void setFocusActor(String name)
	{
		if (mStage!=null)
		{
			Actor a=findActor(name);
			if (a!=null)
				setFocusActor(a);
		}
	}
	public  Actor getFocusActor()
	{
		return mStage==null?null:mStage.getKeyboardFocus();
	}
	
	/**
	 * RGBA clear colour used by render(); alpha is zero.
	 */
	private static float clearRed=.3f;
	private static float clearGreen=.3f;
	private static float clearBlue=.35f;
	private static float clearAlpha=.0f;
	
    @Override 
	public void dispose() 
    {
    	if (mStage!=null)
    	{
    		mStage.dispose();
    	}
	}
    
	 @Override
	   public void hide() { 
		 // Cancels any pending delayed key-up from onUp so it cannot fire after the screen is
		 // hidden.
		 if (timer!=null) timer.clear();
	   }
	 
	 @Override  
	    public void pause() {  
	 
	    }  
	 @Override
	   public void render(float delta)
	   {
	     // Clear the screen
	   Gdx.gl.glClearColor(clearRed,clearGreen,clearBlue,clearAlpha);
	   Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	   }
	 @Override  
	    public void resize(int width, int height) {  
	 
	    }  
	  
	 @Override  
	    public void resume() {  
	      
	    }  
	 
	 @Override  
	    public void show() {  
			 // Each show() builds a new detector and replaces the global input processor, so a
			 // screen gets input only after its own show() runs.
			 MyDestureDector destureDector=new MyDestureDector(this);
			 destureDector.setKeyListener(new MyDestureDector.OnKeyListener() {
				 
				@Override
				public boolean onkeydown(int keyCode) {
					// With no key handler the event is still reported as handled (true).
					return mKeyHandler==null?true:mKeyHandler.handle(keyCode);
				}

				@Override
				public boolean onkeyUp(int keyCode) {
					return mKeyHandler==null?true:mKeyHandler.keyUpHandler(keyCode);
				}
			 });
			 Gdx.input.setInputProcessor(destureDector);
	    }  
	 
	 public boolean touchDown(float x, float y, int pointer, int button)
	    {
	         return false;
	    }
	 @Override  
	    public boolean tap(float x, float y, int count, int button) {  
	            return mTouchHandler==null?true:mTouchHandler.tap(x, y, count, button);
	    }

	    @Override  
	    public boolean longPress(float x, float y) {  
	    	 return mTouchHandler==null?true:mTouchHandler.longPress(x, y);
	    }
/**
 * Shared by onUp() and hide(); clear() drops every task scheduled on it.
 */
private Timer timer=new Timer();
	    @Override  
	    public boolean fling(float velocityX, float velocityY, int button) {  
	    	// Stays true when there is no key handler, so the fling counts as consumed.
	    	boolean handled=true;
	    	
            float mx=Math.abs(velocityX);
            float my=Math.abs(velocityY);
            // The larger absolute velocity picks the axis, and ties go vertical; e.g. vx=-800,
            // vy=300 is horizontal, and with vx negative it sends DPAD_RIGHT.
            if(mx>my){//左右滑动
            	if(!isResver&&velocityX>0){//从左向右  <--
            		// The delayed key-up is scheduled before the key-down is handled.
            		onUp(Keys.DPAD_LEFT);
            		if(mKeyHandler!=null) handled=	mKeyHandler.handle(Keys.DPAD_LEFT);		
            	}else{//右-->左，或已反转
            		onUp(Keys.DPAD_RIGHT);
            		if(mKeyHandler!=null) handled= mKeyHandler.handle(Keys.DPAD_RIGHT);
            	}
            	
            }else{//上下滑动
            	// Positive velocityY maps to DPAD_UP; negative or zero maps to DPAD_DOWN.
            	if(velocityY>0){//上下到下
            		onUp(Keys.DPAD_UP);
            		if(mKeyHandler!=null) handled= mKeyHandler.handle(Keys.DPAD_UP);
            	}else{//由下到上
            		onUp(Keys.DPAD_DOWN);
            		if(mKeyHandler!=null) handled= mKeyHandler.handle(Keys.DPAD_DOWN);
            	}
            }
            
            return handled;  
	    }
	    
	    /**
	     * Clearing first means a burst of flings yields one key-up, 0.35 s after the last fling,
	     * and earlier pending key-ups are dropped; clear() also removes anything else scheduled on
	     * this timer.
	     */
	    public void onUp(final int keyCode){
			if(timer!=null){
				timer.clear();
				timer.scheduleTask(new Timer.Task(){
	
					@Override
					public void run() {
						if(mKeyHandler!=null){
							mKeyHandler.onKeyUp(keyCode);
						}
					}}, 0.35f);
			}
		}

	    @Override  
	    public boolean pan(float x, float y, float deltaX, float deltaY) {  
	    	
	    	return false;
	    }

	    @Override  
	    public boolean panStop(float x, float y, int pointer, int button) {  
	    
	    	return false;
	    }

	    @Override  
	    public boolean zoom(float initialDistance, float distance) {  
	          
	    	return false;
	    }

	    @Override  
	    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {  
	    	
	    	return false;
	    }

		public boolean isResver() {
			return isResver;
		}

		public void setResver(boolean isResver) {
			this.isResver = isResver;
		}



}
