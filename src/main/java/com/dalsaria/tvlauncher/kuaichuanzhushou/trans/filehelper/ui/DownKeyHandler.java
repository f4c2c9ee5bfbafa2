/*
 * Key handler for the download screen. Left and right move focus between sibling actors, OK
 * triggers the download or back button, and back animates the screen out; up, down and key-up do
 * nothing here.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.DownloadPage;

/**
 * 接收页面，按键监听
 *
 */
public class DownKeyHandler extends KeyHandler {

	private long lastKeyTime;
	public DownKeyHandler(BaseScreen sc)
	{
		super(sc);
	}
	@Override
	protected void back() {
		// Acts only when the owning screen is a DownScreen; exit waits 0.5 s before returning to
		// the main screen.
		if (mScreen instanceof DownScreen)
		{
			((DownScreen) mScreen).exit(0.5f);
		}
	}
	@Override
	protected void left() {
		Actor curActor= mScreen.getFocusActor();
		// With nothing focused, the first press only focuses the default actor.
		if (curActor==null) mScreen.FocusDefaultActorOn(); else
		{
			if (curActor instanceof FocusActor) 
			{
				// Left is ignored on any actor whose name contains "fileitem-bt1".
				if (!curActor.getName().contains("fileitem-bt1")) {
					FocusActor f=(FocusActor) curActor;
					String nextTag=f.getNextFocusLeft();
					if (nextTag==null) 
					{
						// The computed neighbour is cached with setNextFocusLeft, so later presses
						// reuse it without recomputing; if there is no neighbour, focus stays put.
						nextTag=leftOf(f);
						if (nextTag==null) return;f.setNextFocusLeft(nextTag);
					}
					mScreen.focusChange(nextTag, f);
				}
				
			}
		}
	}
	@Override
	protected void right() {
		Actor curActor= mScreen.getFocusActor();
		if (curActor==null) mScreen.FocusDefaultActorOn(); else
		{
			if (curActor instanceof FocusActor) 
			{
				FocusActor f=(FocusActor) curActor;
				String nextTag=f.getNextFocusRight();
				if (nextTag==null) 
				{
					nextTag=rightOf(f);
					if (nextTag==null) return;f.setNextFocusRight(nextTag);
				}
				mScreen.focusChange(nextTag, f);
				
			}
		}
	}
	@Override
	protected void ok() {
		Actor a= mScreen.getFocusActor();
		if (a!=null)
		{
			final String name=a.getName();
			if (name!=null)
			{
				// Only these two names react to OK; any other focused actor does nothing.
				if (name.equals("down-bt1"))
				{
					Group group=a.getParent();
					if (group!=null&&group instanceof DownloadPage)
					{
						((DownloadPage)group).OnClickDownload();
					}
				}else
				{
					if (name.equals("down-bt2"))
					{
						back();
					}
				}
			}
		}
		
	}
	@Override
	protected void up() {	
	}
	@Override
	protected void down() {
	}
	@Override
	protected void onKeyUp(int keyCode) {		
	}

}
