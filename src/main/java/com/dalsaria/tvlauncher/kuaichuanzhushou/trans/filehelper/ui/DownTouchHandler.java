/*
 * Touch handler for the download screen. Clicks on image actors named arrow-left or arrow-right
 * turn the actor named albumnPage, limited to one turn per 700 ms.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AlbumnPage;

/**
 * 接收页面，触摸监听
 *
 */
public class DownTouchHandler extends TouchHandler {

	private long lastKeyTime;
	public DownTouchHandler(BaseScreen sc)
	{
		super(sc);
	}

	@Override
	public void OnClick(Actor a)
	{
		if (a instanceof ImageActor)
		{
			final String name=a.getName();
			final boolean right;
			if (name!=null)
			{
				if (name.equals("arrow-left")) {
					right=false;
				}else if (name.equals("arrow-right")) {
					right=true;
				}else
				{
					return;
				}
				// The time check and the turn run under one lock; setAutoPlayInvalid(false) is
				// called before each turn, and nothing happens if no albumnPage is found.
				synchronized (this) {
					if (!chechTime())
					{
						AlbumnPage page=(AlbumnPage)mScreen.findActor("albumnPage");
						if (page!=null){ 
							page.setAutoPlayInvalid(false);
							page.turnAlbumn(right);}				
					}					
				}						
			}
		}
	}

	/**
	 * Only an accepted call updates lastKeyTime. E.g. clicks at 1000, 1500 and 1800 ms: 1500 is
	 * rejected (500 < 700), and 1800 is accepted (800 after 1000).
	 */
	private boolean chechTime() {
		long ctime=System.currentTimeMillis();
		if (ctime-lastKeyTime<700) return true;
		lastKeyTime=ctime;
		return false;
	}
		
}
