/*
 * Full-screen album viewer that stacks one item actor per file, shows the item whose name matches
 * the given name, and steps forward or back with slide-and-fade animations. initV must run before
 * addData, because addData reads the arrow actors and turnAlbumn does nothing until initV sets its
 * two flags. Images are fetched for the current item and up to two ahead, and released three
 * behind or four ahead, so only a small window of items holds pixels. While the page is shown, a
 * background thread counts idle seconds and a libGDX timer turns forward every 8 seconds once that
 * count has passed 7000 ms; setAutoPlayInvalid restarts the count.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.AlbumnItemActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.UrlImgCallBack;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

import java.util.List;

public class AlbumnPage extends ScrollPage {
	private boolean isShowing = false;

	private long noOnKeyIntervalTime;// 无onkey备份时间间隔
	private Thread backThread;
	/**
	 * Read by the timer task as the go-ahead to turn; it is set true by the background thread and
	 * otherwise changed only through setAutoPlayInvalid.
	 */
	private boolean isAutoPlayInvalid;
	private Timer timer;
	private boolean isAutoStarting;
	private boolean isBackThreadRunning;

	private int albumnCount;
	private int curPageIndex = 0;

	private ImageActor leftArrow;
	private ImageActor rightArrow;

	/**
	 * Both flags start false and are set only by initV, so turnAlbumn does nothing before initV
	 * has run.
	 */
	private boolean isCanTurnPage;
	private boolean isValidate;


	@Override
	public void doScroll() {

	}

	@Override
	public void scroll(ScrollGroup.ScrollOrientation orientation) {

	}

	/**
	 * init arrows
	 */
	public void initV() {
		leftArrow = new ImageActor();
		leftArrow.setName("arrow-left");
		leftArrow.addInAdapterScreen(50, 500, 54, 81);
		leftArrow.setBack("image/a.png");
		addActor(leftArrow);
		rightArrow = new ImageActor();
		rightArrow.setName("arrow-right");
		rightArrow.addInAdapterScreen(1816, 500, 54, 81);
		rightArrow.setBack("image/b.png");
		addActor(rightArrow);
		isCanTurnPage = true;
		isValidate = true;
	}

	public void addData(List<FileEntity> data, String curName) {
		int i = 0;
		boolean isCatch = false;
		int catchIndex = -1;

		for (FileEntity en : data) {
			AlbumnItemActor actor = new AlbumnItemActor();
			String name = en.getName();
			// isCatch is still false for the matching entry itself, so every item up to and
			// including the match sits at x=0 and each later item waits off-screen at x=DesWidth;
			// with names a, b, c and curName b, a and b are at 0 and c is at DesWidth.
			actor.setPosition(!isCatch ? 0 : Axis.DesWidth, 0);
			if (name.equals(curName)) {
				isCatch = true;
				curPageIndex = i;
				catchIndex = i;
			}
			actor.setSize(Axis.DesWidth, Axis.DesHeight);
			actor.setName(String.format("%s%d", "albumnitem-", i));
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
			actor.setData(en);

			// Only the matched item starts visible; with no match, catchIndex stays -1, no item is
			// shown, and curPageIndex keeps its earlier value.
			actor.setVisible(i == catchIndex);

			addActor(actor);
			i++;
		}
		setChildCount(i);
		albumnCount = i;

		// The arrows were added before the items, so toFront is needed to draw them above the item
		// actors.
		if (curPageIndex == 0) {
			leftArrow.setVisible(false);
		} else {
			leftArrow.toFront();
		}
		if (curPageIndex == albumnCount - 1) {
			rightArrow.setVisible(false);
		} else {
			rightArrow.toFront();
		}

		fetchImgs();
	}

	/**
	 * start auto playing
	 */
	private void startAuto() {
		if (timer == null) {
			timer = new Timer();
		}
		if (!isAutoStarting) {
			// The first run comes after 8 seconds and then every 8 seconds; each run advances only
			// while the idle flag is set, and turnAlbumn stops at the last item.
			timer.scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					if (isAutoPlayInvalid) {
						turnAlbumn(true);
					}
				}
			}, 8, 8);
			isAutoStarting = true;
		}
	}

	/**
	 * stop playing
	 */
	private void stopAuto() {
		if (isAutoStarting) {
			if (timer != null) {
				timer.clear();
				// Clearing and dropping the timer makes the next startAuto build a fresh one.
				timer = null;
			}
			isAutoStarting = false;
		}
	}

	/**
	 * start thread
	 */
	private void startBackThread() {
		if (!isBackThreadRunning) {
			if (backThread == null) {
				backThread = new Thread(new Runnable() {
					@Override
					public void run() {
						while (isBackThreadRunning) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								return;
							}
							// One tick per second: the count passes 7000 at 8000, so auto-play is
							// allowed after eight idle seconds and the count restarts from zero.
							noOnKeyIntervalTime += 1000;
							if (noOnKeyIntervalTime > 7000) {
								isAutoPlayInvalid = true;
								noOnKeyIntervalTime = 0;
							}
						}
					}
				});
			}
			isBackThreadRunning = true;
			backThread.start();
		}
	}

	/**
	 * stop thread
	 */
	private void stopBackThread() {
		if (isBackThreadRunning) {
			// The thread is interrupted out of its sleep and ends.
			isBackThreadRunning = false;
			if (backThread != null) {
				backThread.interrupt();
				// A Java Thread cannot be started twice, so the reference is dropped and the next
				// startBackThread creates a new one.
				backThread = null;
			}
		}
	}

	/**
	 * start fetching images of the current child and the next two
	 */
	private void fetchImgs() {
		synchronized (this) {
			Actor item;
			try {
				SnapshotArray<Actor> childlist = getChildren();
				// Walks child positions curPageIndex to curPageIndex + 2 and skips children that
				// are not UrlImgCallBack; an index past the end of the list throws, and the catch
				// ends the loop quietly.
				for (int i = curPageIndex; i < curPageIndex + 3; i++) {
					item = childlist.get(i);
					if (item != null && item instanceof UrlImgCallBack) {
						((UrlImgCallBack) item).beginFetchImg();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void dispose() {
		SnapshotArray<Actor> items = getChildren();
		for (Actor item : items) {
			if (item instanceof AlbumnItemActor) {
				((AlbumnItemActor) item).dispose();
			} else if (item instanceof ImageActor) {
				((ImageActor) item).dispose();
			}
		}
		super.dispose();
	}

	public void removeAll() {
		dispose();
		SnapshotArray<Actor> items = getChildren();
		// toArray copies the children, so removing actors while looping does not disturb the
		// iteration.
		for (Actor item : items.toArray()) {
			removeActor(item);
		}
	}

	/**
	 * page display
	 */
	public void show() {
		if (!isShowing) {
			// Slides the page to the origin over 0.85 s and brings it above its sibling actors.
			addAction(Actions.moveTo(0, 0, .85f));
			toFront();
			isShowing = true;

			startAuto();
			startBackThread();

		}
	}

	/**
	 * page hide
	 */
	public void hide() {
		if (isShowing) {
			// Slides the page out to the right over 1.2 s with swingOut, keeping y at getPosY,
			// which is always 0.
			addAction(Actions.moveTo(Axis.DesWidth, getPosY(), 1.2f, Interpolation.swingOut));
			isShowing = false;

			stopAuto();
			stopBackThread();
		}
	}

	/**
	 * @param isTurnNext true to turn to the next album item, false to the previous one
	 */
	public void turnAlbumn(boolean isTurnNext) {
		if (isCanTurnPage) {
			if (isValidate) {
				UrlImgCallBack uiCal;
				int pageIndex = curPageIndex;
				if (isTurnNext) {
					if (pageIndex < albumnCount - 1) {
						Actor item;
						Actor aNext;
						Actor aNextNext;
						Actor aPre;
						pageIndex++;
						item = findActor(String.format("%s%d", "albumnitem-", pageIndex));
						if (item != null) {
							item.setVisible(true);
							item.toFront();
							// The incoming item starts at 10% alpha, slides from its waiting spot
							// at x=DesWidth to 0 and fades in, covering the current item, which
							// stays below at x=0.
							item.setColor(1, 1, 1, 0.1f);
							item.addAction(Actions.moveTo(0, 0, .45f));
							item.addAction(Actions.fadeIn(0.65f));
							uiCal = (UrlImgCallBack) item;
							uiCal.beginFetchImg();

							if (pageIndex < albumnCount - 1) {
								aNext = findActor(String.format("%s%d", "albumnitem-", pageIndex + 1));
								if (aNext != null) {
									uiCal = (UrlImgCallBack) aNext;
									uiCal.beginFetchImg();
								}
							}
							if (pageIndex < albumnCount - 2) {
								aNextNext = findActor(String.format("%s%d", "albumnitem-", pageIndex + 2));
								if (aNextNext != null) {
									uiCal = (UrlImgCallBack) aNextNext;
									uiCal.beginFetchImg();
								}
							}
							// Earlier items stay visible underneath, so turning back only has to
							// slide the top one away; the item three back is released. Going from
							// 4 to 5 fetches 5, 6 and 7 and clears item 2.
							if (pageIndex - 3 >= 0) {
								aPre = findActor(String.format("%s%d", "albumnitem-", pageIndex - 3));
								if (aPre != null) {
									((AlbumnItemActor) aPre).clearImg();
									aPre.setVisible(false);
								}
							}

							if (pageIndex < albumnCount - 1) {
								rightArrow.toFront();
							} else {
								// On the last item the right arrow is sent behind the items
								// instead of being hidden.
								rightArrow.toBack();
							}

							leftArrow.toFront();
							leftArrow.setVisible(true);
						}
						// The index advances even if no actor with the expected name was found.
						curPageIndex++;
					}
				} else {
					if (pageIndex > 0) {
						Actor item;
						Actor aCur;
						Actor aNext;
						pageIndex--;
						item = findActor(String.format("%s%d", "albumnitem-", pageIndex + 1));
						if (item != null) {

							// The item being left slides back to its waiting spot at x=DesWidth
							// and fades out, uncovering the previous item, which is still at x=0.
							item.addAction(Actions.moveTo(Axis.DesWidth, 0, .45f));
							item.addAction(Actions.fadeOut(0.65f));

							if (pageIndex >= 0) {
								aCur = findActor(String.format("%s%d", "albumnitem-", pageIndex));
								if (aCur != null) {
									aCur.setVisible(true);
									uiCal = (UrlImgCallBack) aCur;
									uiCal.beginFetchImg();

									// Going from 5 to 4 fetches item 4 and releases item 8, but
									// only while 8 is below albumnCount - 1.
									if (pageIndex + 4 < albumnCount - 1) {
										aNext = findActor(String.format("%s%d", "albumnitem-", pageIndex + 4));
										if (aNext != null) {
											((AlbumnItemActor) aNext).clearImg();
											aNext.setVisible(false);
										}
									}
								}
							}

							if (pageIndex > 0) {
								leftArrow.toFront();
							} else {
								leftArrow.toBack();
							}
							rightArrow.toFront();
							rightArrow.setVisible(true);
						}
						curPageIndex--;
					}
				}
			}
		}
	}

	private float getPosY() {
		return 0;
	}

	public boolean isAutoPlayInvalid() {
		return isAutoPlayInvalid;
	}

	/**
	 * Restarts the idle count, so the next auto-play waits a full eight seconds again.
	 */
	public void setAutoPlayInvalid(boolean isAutoPlayInvalid) {
		this.isAutoPlayInvalid = isAutoPlayInvalid;
		noOnKeyIntervalTime = 0;
	}


	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);
	}
}
