/*
 * Remote-key navigation for the alert screen, moving focus between named FocusActors. Down uses
 * the focused actor's stored next-down name, and failing that one computed by aboveOf. Up uses the
 * next-up name, and failing that downOf. A computed name is stored on the actor for later presses.
 * Ok acts on the focused actor's name: file icons open through the "fileItemPage" actor,
 * "alertPage-bt1" quits with true, and "alertPage-bt2" runs back, which empties the texture cache
 * and quits with false. Left and right do nothing.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AlertActivity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.FileItemPage2;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class AlertKeyHandler extends KeyHandler {

	public AlertKeyHandler(BaseScreen screen) {
		super(screen);
	}

	@Override
	protected void onKeyUp(int keyCode) {
	}

	@Override
	protected void back() {
		// The cache is emptied and destroyed before the activity quits, so textures are not held
		// past the screen.
		TextureCache.getInstance().clear();
		TextureCache.destory();
		AlertActivity.getInstance().quit(false);
	}

	@Override
	protected void down() {
		Actor curActor = mScreen.getFocusActor();
		// With no focus yet, the first down press only focuses the default actor.
		if (curActor == null) {
			mScreen.FocusDefaultActorOn();
		} else {
			// From the second button, down jumps to the file page's default focus, not the actor's
			// own down neighbour.
			if (curActor.getName().equals("alertPage-bt2")) {
				Actor fileItemPage = mScreen.findActor("fileItemPage");
				if (fileItemPage != null) {
					String str = ((FileItemPage2) fileItemPage).getDefaultFocusStr();
					mScreen.focusChange(str, (FocusActor)curActor);
					return;

				}
			}

			if (curActor instanceof FocusActor) {
				String str;
				FocusActor f = (FocusActor)curActor;
				str = f.getNextFocusDown();
				// The computed name is stored with setNextFocusDown, so the lookup runs only once
				// per actor; null means there is no target and focus stays put.
				if (str == null) {
					str = aboveOf(f);
					if(str==null)
					{
						return;
					}
					f.setNextFocusDown(str);
				}
				// focusChange receives the new name and the actor that held focus before.
				mScreen.setFocusActor(str);
				Group group = f.getParent();
				if(group!=null)
				{
					// Only a ScrollGroup parent scrolls with the move.
					if(group instanceof ScrollGroup)
					{
						((ScrollGroup)group).scroll(ScrollGroup.ScrollOrientation.down);
					}
				}

				mScreen.focusChange(str,f);
			}
		}
	}

	@Override
	protected void up() {
		synchronized (this) {
			Actor curActor = mScreen.getFocusActor();
			if (curActor == null) {
				mScreen.FocusDefaultActorOn();
			} else {
				// The first button is the top stop, so up is ignored there.
				if (curActor.getName().equals("alertPage-bt1")) {
					return;
				}

				if (curActor instanceof FocusActor) {

					String str;
					FocusActor f = (FocusActor)curActor;
					str = f.getNextFocusUp();
					if (str == null) {
						str = downOf(f);
						// When nothing lies above, focus moves to the second button.
						if(str==null)
						{
							mScreen.focusChange("alertPage-bt2", f);
							return;
						}

						f.setNextFocusUp(str);
					}
					mScreen.setFocusActor(str);
					Group group = f.getParent();
					if(group!=null)
					{
						if(group instanceof ScrollGroup)
						{
							((ScrollGroup)group).scroll(ScrollGroup.ScrollOrientation.up);
						}
					}

					mScreen.focusChange(str,f);
				}
			}
		}
	}

	@Override
	protected void left() {
	}

	@Override
	protected void right() {
	}

	@Override
	protected void ok() {
		
		Actor curActor = mScreen.getFocusActor();
		if (curActor != null) {
			String name = curActor.getName();
			if(name!=null){

				// contains() matches any name that includes "fileitem-icon"; the "open" event is
				// sent even when the file page is missing.
				if (name.contains("fileitem-icon"))
				{
					Actor fileItemPage = mScreen.findActor("fileItemPage");
					if (fileItemPage != null) {
						((FileItemPage2) fileItemPage).doOpen(curActor);

					}
					AlertActivity.getInstance().onEvent("open");
				}
				else if (name.equals("alertPage-bt1"))
				{
					AlertActivity.getInstance().onEvent("jingru2");
					AlertActivity.getInstance().quit(true);
				}
				else if (name.equals("alertPage-bt2"))
				{
					AlertActivity.getInstance().onEvent("tuichu");
					// The second button reuses back, so it cleans up exactly as the back key does.
					back();
				}
			}

		}
	}
	/**
	 * Set and read only through the accessors below.
	 */
	private String lastFocus;
	public String getLastFocus()
	{
		return lastFocus;
	}
	public void setLastFocus(String focus)
	{
		lastFocus = focus;
	}

}
