/*
 * Turns remote-control keys into focus moves, overlay dismissal and page actions on the screen's
 * actors, which it always looks up by name through findActor. Two flags record whether the two
 * mark overlays are open. While either is set, the arrow keys do nothing, and back or OK closes
 * the overlay first. lastFocus holds the name of the actor that was focused before the file list
 * or hint page was entered, so that up or back can return to it. A shared Timer delays the list
 * refresh: each arrow key cancels any pending task, and onKeyUp schedules clearAndFetchNew 0.65 s
 * later.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.MarkView;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.MarkView2;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup.ScrollOrientation;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.TextActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ToastActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.FileItemPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.HintPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.MPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class MainKeyHandler extends KeyHandler {
	private boolean isShowMarkView;
	private boolean isShowMarkView2;
	/**
	 * Name of the actor to return to, set when entering the file list (down) or the hint page (ok,
	 * or a touch in MainTouchHandler).
	 */
	private String lastFocus;
	/**
	 * A private Timer, so clear() cancels only this handler's refresh tasks; back() stops it
	 * before quitting.
	 */
	private Timer timer = null;

	public MainKeyHandler(BaseScreen s) {
		super(s);
		timer = new Timer();
	}

	/**
	 * 返回键
	 */
	@Override
	protected void back() {
		// The checks run in order, and the first overlay closed consumes the press: first the hint
		// page holding focus, then a mark overlay holding focus, then a mark overlay that is open
		// by flag only.
		if (mScreen != null) {
			Actor curActor = mScreen.getFocusActor();
			if (curActor != null) {
				Group group = curActor.getParent();
				if (group != null && group instanceof HintPage) {
					((HintPage) (group)).hide();
					// Focus goes back to the actor whose name was stored when the hint page was
					// opened.
					mScreen.focusChange(getLastFocus(), (FocusActor) curActor);
					return;
				}else if(group != null && group instanceof MarkView){
					MarkView mv=(MarkView)(group);
					if(mv.isShowing()){
						mv.hide();
						isShowMarkView = false;
						return;
					}
				}else if(group != null && group instanceof MarkView2){
					MarkView2 mv=(MarkView2)(group);
					if(mv.isShowing()){
						mv.hide();
						isShowMarkView2 = false;
						return;
					}
				}
			}
			// Relies on an actor named markView existing whenever the flag is set, which ok()
			// ensures by setting the flag only after finding it.
			if (isShowMarkView) {
				MarkView mv=(MarkView)(mScreen.findActor("markView"));
				if (mv.isShowing()) {
					mv.hide();
					isShowMarkView = false;
					return;
				}
			}
			if (isShowMarkView2) {
				MarkView2 mv=(MarkView2)(mScreen.findActor("markView2"));
				if (mv.isShowing()) {
					mv.hide();
					isShowMarkView2 = false;
					return;
				}
			}
			// Reached only when nothing was closed. MainScreen.show always adds a "toast" actor,
			// so once the stage exists this branch stops the timer, disposes the screen and
			// texture cache, and quits the app.
			Actor toast = mScreen.findActor("toast");
			if (toast != null) {
				ToastActor actor = (ToastActor) toast;
				
				if(timer!=null){
					timer.stop();
				}
				
				((MainScreen)mScreen).dispose();
				TextureCache.getInstance().clear();
				TextureCache.destory();
				AndroidLauncher.getInstance().quit();
			}
		}
	};

	/**
	 * 下键
	 */
	@Override
	protected void down() {
		// An open mark overlay blocks the arrow keys until back or OK closes it.
		if (isShowMarkView || isShowMarkView2) {
			return;
		}
		Actor curActor = mScreen.getFocusActor();
		if (curActor == null) {
			// 获取默认焦点;
			mScreen.FocusDefaultActorOn();
			return;
		}
		// Cancels any refresh scheduled by an earlier key release, so the list does not reload
		// during navigation.
		timer.clear();
		if (curActor instanceof FocusActor) {
			String name = curActor.getName();
			if (name != null) {
				// From either header button, down jumps to the file list's default focus. It also
				// saves the header button's name so that up() from the first row can come back to
				// it.
				if (name.equals("filePage-ip") || name.equals("filePage-mark")) {
					Actor page = mScreen.findActor("fileItemPage");
					if (page != null) {
						mScreen.focusChange(((FileItemPage) page)
								.getDefaultFocusStr(), (FocusActor) curActor);
						setLastFocus(name);

						Actor label = mScreen.findActor("fileitem-label-0");
						if (null != label) {
							((TextActor) label).setNeedMargreen(true);
						}
						return;
					}
				}
			}
			FocusActor f = (FocusActor) curActor;

			// A cached tag is used first. Otherwise aboveOf supplies one, which is stored on the
			// actor so later presses skip the lookup.
			String nextTag = f.getNextFocusDown();// 通过标签获取
			if (nextTag == null) {
				nextTag = aboveOf(f);
				if (nextTag != null) {
					f.setNextFocusDown(nextTag);// 设置标签
					mScreen.focusChange(nextTag, f);
				} else {
					// When no neighbour is found, the file page itself moves its selection down.
					Actor page = mScreen.findActor("fileItemPage");
					if (page != null) {
						((FileItemPage) page).onItemSelectChanged(mScreen,
								ScrollOrientation.down);
					}
				}
			} else {
				// Once a down tag is cached, later presses go to the page's onItemSelectChanged
				// instead of focusChange.
				Actor page = mScreen.findActor("fileItemPage");
				if (page != null) {
					((FileItemPage) page).onItemSelectChanged(mScreen,
							ScrollOrientation.down);
				}
			}
		}
	}

	/**
	 * 上键
	 */
	@Override
	protected void up() {
		if (isShowMarkView || isShowMarkView2) {
			return;
		}
		// Locks the handler so this body does not overlap left(), which locks on the same object.
		synchronized (this) {
			Actor curActor = mScreen.getFocusActor();
			if (curActor == null) {
				// 获取默认焦点;
				mScreen.FocusDefaultActorOn();
				return;
			}	
			timer.clear();
			if (curActor instanceof FocusActor) {
				FocusActor f = (FocusActor) curActor;
				
				String nextTag = f.getNextFocusUp();// 通过标签获取
				if (nextTag == null) {
					nextTag = downOf(f);
					if (nextTag != null) {
						f.setNextFocusUp(nextTag);// 设置标签
					} else {
						// On the first row's buttons, up leaves the list. Focus goes to the saved
						// header button, or to filePage-mark if nothing was saved, and the label
						// flag set by down() is cleared.
						if (curActor.getName().equals("fileitem-bt1-0")
								|| curActor.getName().equals("fileitem-bt2-0")) {
							mScreen.focusChange(
									getLastFocus() == null ? "filePage-mark"
											: getLastFocus(), (FocusActor) curActor);

							Actor label = mScreen.findActor("fileitem-label-0");
							if (null != label) {
								((TextActor) label).setNeedMargreen(false);
							}
						} else {
							Actor page = mScreen.findActor("fileItemPage");
							if (page != null) {
								((FileItemPage) page)
										.onItemSelectChanged(mScreen,
												ScrollOrientation.up);
							}
						}
						// There is no tag in this branch, so the return skips the focusChange
						// below.
						return;
					}
				}
				// Reached with a cached tag or one that downOf just computed.
				mScreen.focusChange(nextTag, f);
			}
		}
	}

	/**
	 * 左键
	 */
	@Override
	protected void left() {
		if (isShowMarkView || isShowMarkView2) {
			return;
		}
		synchronized (this) {
			Actor curActor = mScreen.getFocusActor();
			if (curActor == null) {
				// 获取默认焦点;
				mScreen.FocusDefaultActorOn();
				return;
			}
			timer.clear();
			// Left does nothing on any delete button ("fileitem-bt2" in the name).
			if (curActor instanceof FocusActor
					&& !curActor.getName().contains("fileitem-bt2")) {
				FocusActor f = (FocusActor) curActor;
				
				String nextTag = f.getNextFocusLeft();// 通过标签获取
				if (nextTag == null) {
					nextTag = leftOf(f);
					if (nextTag != null) {
						f.setNextFocusLeft(nextTag);// 设置标签
					} else {
						return;
					}
				}
				// Here the scroll happens before the focus change; right() changes focus first and
				// then scrolls.
				Group group = f.getParent(); if (group != null &&
				group instanceof ScrollGroup) {
				((ScrollGroup) group).scroll(ScrollOrientation.left); }
				mScreen.focusChange(nextTag, f);
			}
		}
	}

	/**
	 * 右键
	 */
	@Override
	protected void right() {
		if (isShowMarkView || isShowMarkView2) {
			return;
		}
		Actor curActor = mScreen.getFocusActor();
		if (curActor == null) {
			// 获取默认焦点;
			mScreen.FocusDefaultActorOn();
			return;
		}
		timer.clear();
		if (curActor instanceof FocusActor) {
			FocusActor f = (FocusActor) curActor;

			String nextTag = f.getNextFocusRight();// 通过标签获取
			if (nextTag == null) {
				nextTag = rightOf(f);
				if (nextTag != null) {
					f.setNextFocusRight(nextTag);// 设置标签
				} else {
					return;
				}
			}
			// A null tag returned above, so from here on focus always moves.
			mScreen.focusChange(nextTag, f);
			Group group = f.getParent();
			if (group != null && group instanceof ScrollGroup) {
				((ScrollGroup) group).scroll(ScrollOrientation.right);
			}
		}
	}

	/**
	 * 确定键
	 */
	@Override
	protected void ok() {
		Actor focusActor = mScreen.getFocusActor();
		if (focusActor != null) {
			String name = focusActor.getName();
			if (name != null) {
				timer.clear();
				// If a mark overlay is open, OK only closes it and the press is consumed.
				if (isShowMarkView) {
					MarkView mv=(MarkView)(mScreen.findActor("markView"));
					if (mv.isShowing()) {
						mv.hide();
						isShowMarkView = false;
						return;
					}
				}
				if (isShowMarkView2) {
					MarkView2 mv=(MarkView2)(mScreen.findActor("markView2"));
					if (mv.isShowing()) {
						mv.hide();
						isShowMarkView2 = false;
						return;
					}
				}
				// Both help buttons open the hint page. It is initialised once, lazily, before the
				// first show. The caller's name is saved for back(), and a different event name is
				// reported for each button.
				if (name.endsWith("onesPage-bt2")
						|| name.equals("filePage-helpbt")) {
					Actor page = mScreen.findActor("hintPage");
					if (page != null) {
						if (!((HintPage) (page)).isInit()) {
							((HintPage) (page)).init();
						}
						((HintPage) (page)).show();
						mScreen.focusChange(((HintPage) (page)).getCurFocus(),
								(FocusActor) focusActor);
						setLastFocus(focusActor.getName());
						
						if (name.endsWith("onesPage-bt2")) {
							AndroidLauncher.getInstance().onEvent("sybz1");
						}else{
							AndroidLauncher.getInstance().onEvent("sybz2");
						}
					}
				} else if (name.equals("onesPage-bt1")) {
					// Shows the file page, loads its data and focuses its default actor.
					Actor page = mScreen.findActor("filePage");
					if (page != null) {
						((MPage)page).show();
						((MPage) (page)).fetchData();
						mScreen.focusChange(((MPage) (page))
								.getDefaultFocusStr(), (FocusActor) focusActor);
						AndroidLauncher.getInstance().onEvent("jingru");
					}
				} else if (name.contains("fileitem-bt2")) {
					Actor page = mScreen.findActor("fileItemPage");
					if (page != null) {
						((FileItemPage) (page)).doDelete(mScreen, focusActor);
					}
					AndroidLauncher.getInstance().onEvent("delete");
				} else if (name.contains("fileitem-bt1")) {
					Actor page = mScreen.findActor("fileItemPage");
					if (page != null) {
						((FileItemPage) (page)).doOpen(focusActor);
					}
				} else if (name.equals("filePage-mark")) {
					// The flag is set only when the overlay exists, which keeps the name lookups
					// in back() and ok() from returning null.
					Actor act = mScreen.findActor("markView");
					if (act != null) {
						MarkView mv=(MarkView)(act);
						mv.show();
						isShowMarkView = true;
					}
					AndroidLauncher.getInstance().onEvent("ckewm");
				} else if (name.equals("filePage-ip")) {
					Actor act = mScreen.findActor("markView2");
					if (act != null) {
						MarkView2 mv=(MarkView2)(act);
						mv.show();
						isShowMarkView2 = true;
					}
					AndroidLauncher.getInstance().onEvent("ckewm2");
				}
			}
		}
	}

	/**
	 * 松开按键后延时刷新文件列表
	 */
	@Override
	protected void onKeyUp(int keyCode) {
		// No refresh is scheduled while the first mark overlay is open.
		if (isShowMarkView) {
			return;
		}
		// Releasing back or a confirm key never schedules a refresh; only other keys do.
		if (keyCode == Keys.BACK || keyCode == Keys.DPAD_CENTER
				|| keyCode == Keys.ENTER || keyCode == Keys.ENTER) {
			return;
		}
		final FileItemPage page = (FileItemPage) mScreen.findActor("fileItemPage");
		if (page != null) {
			// Clearing first keeps at most one refresh pending. For example, three quick down
			// presses reload the list once, 0.65 s after the last release.
			timer.clear();
			timer.scheduleTask(new Task() {
				@Override
				public void run() {
					page.clearAndFetchNew();
				}
			}, 0.65f);
		}
	}

	public String getLastFocus() {
		return lastFocus;
	}

	public void setLastFocus(String lastFocus) {
		this.lastFocus = lastFocus;
	}

}
