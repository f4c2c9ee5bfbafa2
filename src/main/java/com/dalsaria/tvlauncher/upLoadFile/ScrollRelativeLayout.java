/*
 * Keeps a grid of child views, laid out in rows of col cells, and moves a painted focus frame
 * among them as up() and down() are called, scrolling the layout itself when the focus would leave
 * the visible area. up() and down() change shared state under the layout's lock, namely cur,
 * curRow, startRow, the to queue, and the upy/dny distances with dir, and then make sure one
 * background scroller thread is running. That thread glides the focus rectangle fpos and sends
 * scrollBy calls to the UI thread through scroll(). The frame is drawn by a Paintable installed on
 * the NView given to setFv, and setFv and a nonzero setCol must come before add.
 */
package com.dalsaria.tvlauncher.upLoadFile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.fileFast.Base;
import com.dalsaria.tvlauncher.upLoadFile.connector.Paintable;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.NView;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.ArrayList;

/**
 * State is shared between the caller of up()/down() and the scroller thread, and
 * synchronized(this) guards up(), down(), every access to the to queue and the upy/dny updates
 * made while scrolling.
 */
public class ScrollRelativeLayout extends RelativeLayout {
    /**
     * 等待界面线程完成滚动
     */
    private boolean syn;
    /**
     * Distance the focus or content moves per frame. up()/down() set it to a tenth of the target
     * row's scaled height plus vs, the scroller grows it by 4 each frame, and it goes back to 24
     * when a movement ends.
     */
    private int step = 24;
    /**
     * Index in child of the focused view; getCurTag returns null while it is negative.
     */
    private int cur;
    /**
     * Parallel lists: pos holds each view's x, y, w, h exactly as passed to add, without the grid
     * shift, so every screen position adds (index % col) * hs and (index / col) * vs itself.
     */
    private ArrayList<View> child = new ArrayList<View>();
    private ArrayList<int[]> pos = new ArrayList<int[]>();
    /**
     * The running scroller thread, or null when none is running; startScroll creates one only
     * while this is null.
     */
    private Thread scroller;
    private int col;
    private int row;
    /**
     * Horizontal shift per column and vertical shift per row, added to each child's stored x and
     * y.
     */
    private int hs;
    private int vs;
    private NView fv;
    /**
     * Focus rectangle x, y, w, h in unscaled coordinates relative to the visible area; the painter
     * scales it and adds this layout's screen location.
     */
    private int[] fpos = new int[4];
    /**
     * Queue of child indices the focus should glide to; the scroller reads only the head and
     * removes it when the glide ends or the index is invalid.
     */
    private ArrayList<Integer> to = new ArrayList<Integer>();
    /**
     * True while the focus glides toward the head of to; up() and down() accept no input while it
     * is set.
     */
    private boolean scroling;
    /**
     * curRow is the row of cur; startRow is the first visible row when showRow is nonzero, and its
     * first cell's y is subtracted from focus targets.
     */
    private int curRow;
    private int startRow;
    private int shake;
    /**
     * 0 selects free mode, which scrolls when the focus passes mScreenHeight or nears the top;
     * otherwise the number of rows visible at once, scrolled a whole row at a time.
     */
    private int showRow;
    /**
     * 1 while an upward content scroll is pending and 2 for downward; the scroller thread resets
     * it to 0 once upy and dny are both used up.
     */
    private int dir;
    /**
     * Remaining scaled distances to scroll up and down; up()/down() add to them and the scroller
     * spends them frame by frame.
     */
    private int upy;
    private int dny;
    /**
     * Sum of every y passed to scrollBy by scroll(), compared with the expected offset after a
     * content scroll so leftover drift can be scrolled away.
     */
    private int dy;
    /**
     * While true the painter draws no frame and the scroller idles in 30 ms sleeps without
     * consuming the queue or scrolling.
     */
    private boolean hide;
    private int bufferSize = 32;
    private boolean isSquare = false;
    private boolean isInDialog = false;
    private int mLastCur = 0;
    /**
     * In free mode, the unscaled content offset built from row y differences; it is subtracted
     * from every focus target y and returned to 0 when the focus goes back to index 0.
     */
    private int mDistanceY = 0;
    /**
     * Set when any movement ends so the scroller's idle branch snaps fpos to cur and clears it; in
     * free mode up() and down() wait for that snap.
     */
    private boolean moved = false;
    /**
     * Free-mode thresholds: down() scrolls the content only when the next cell's stored y exceeds
     * mScreenHeight and the focus y is already at least mFocusLastPos.
     */
    private int mScreenHeight = 840;
    private int mFocusLastPos = 720;

    public void setScreenHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }

    public void setFocusLastPos(int position) {
        mFocusLastPos = position;
    }

    /**
     * 添加子view
     * 
     * @param view
     *            需要添加的view
     * @param poss
     *            x y w h
     */
    public void add(View view, int[] poss) {
        int index = pos.size();
        // The first child, or any child while the focus height is not positive, becomes the
        // initial focus rectangle, so the frame shows before any key is pressed; fv must already
        // be set or this throws.
        if (index == 0 || fpos[3] <= 0) {
            fpos[0] = poss[0];
            fpos[1] = poss[1];
            fpos[2] = poss[2];
            fpos[3] = poss[3];
            fv.invalidate();
        }

        child.add(view);
        pos.add(poss);
        // Cells fill row by row: with col 3, index 4 sits in column 1 of row 1, at poss[0] + hs
        // and poss[1] + vs. col of 0 throws ArithmeticException here.
        super.addView(
                view,
                UIFactory.createRelativeLayoutParams(
                        poss[0] + (index % col) * hs, poss[1] + (index / col)
                                * vs, poss[2], poss[3],
                        false));
        // Row count is the ceiling of size / col; for example 7 children with col 3 give 2 + 1 = 3
        // rows.
        row = child.size() / col + (child.size() % col > 0 ? 1 : 0);
    }

    /**
     * 向下滚动;
     * 
     * @return
     */
    public boolean down() {
        synchronized (this) {
            // Free mode also waits until any content scroll (dir) and the focus snap (moved) have
            // finished; paged mode only waits for the glide and the shake to end.
            if (((showRow == 0) && (!scroling) && shake == 0 && !moved && dir == 0)
                    || (!scroling && shake == 0 && showRow != 0)) {
                if (curRow < row - 1) {

                    // Moves one row down in the same column, or to the last child when that row is
                    // shorter; with 7 children and col 3, cur 5 goes to 6 rather than 8.
                    if (cur + col < child.size()) {
                        mLastCur = cur;
                        cur += col;
                    } else {
                        mLastCur = cur;
                        cur = child.size() - 1;
                    }
                    if (showRow == 0) {
                        int y = pos.get(cur)[1];

                        // The content scrolls by the y gap between the old and new rows, and the
                        // focus is not queued: it is placed at its new spot by the moved snap
                        // after the scroll.
                        if (y > mScreenHeight && fpos[1] >= mFocusLastPos) {
                            mDistanceY += pos.get(cur)[1] - pos.get(mLastCur)[1];
                            // 相对的距离 需要转换的距离
                            dny = Axis.scaleY(pos.get(cur)[1]
                                    - pos.get(mLastCur)[1]);
                            dir = 2;

                        } else {
                            // Otherwise the focus glides to the new cell; for a scaled row height
                            // plus vs of 200, step starts at 20 and grows by 4 each frame.
                            to.add(cur);
                            int h = Axis.scaleY(pos.get(cur)[3] + vs);
                            step = h / 10;
                        }
                    } else {
                        // The focus is on the last visible row and rows remain below the window,
                        // so the window shifts down one row by the scaled height of the current
                        // start row plus vs.
                        if ((curRow - startRow) == showRow - 1
                                && startRow < row - showRow) {
                            int y = dny;
                            dny = y
                                    + Axis.scaleY(pos.get(startRow * col)[3]
                                            + vs);

                            startRow++;
                            dir = 2;

                        } else {
                            // 可滚距离
                            to.add(cur);
                            int h = Axis.scaleY(pos.get(cur)[3] + vs);
                            step = h / 10;
                        }
                    }
                    curRow++;
                    startScroll();
                    return true;

                } else {
                    // At the last row nothing moves, but the scroller thread is still started so a
                    // thread that ended is brought back.
                    if (shake == 0) {
                        startScroll();
                    }
                }

            }
            return false;
        }

    }

    /**
     * 向上滚动;
     * 
     * @return
     */
    public boolean up() {
        synchronized (this) {
            if (((showRow == 0) && (!scroling) && shake == 0 && !moved && dir == 0)
                    || (!scroling && shake == 0 && showRow != 0)) {
                if (curRow > 0) {
                    mLastCur = cur;
                    cur -= col;
                    if (showRow == 0) {
                        // The focus is at or above y 10 in the visible area, so the content
                        // scrolls up by the row gap instead; mDistanceY falls by the same unscaled
                        // amount.
                        if (fpos[1] <= 10 && cur != 0) {
                            mDistanceY += pos.get(cur)[1] - pos.get(mLastCur)[1];
                            upy = Axis.scaleY((pos.get(mLastCur)[1] - pos
                                    .get(cur)[1]));
                            dir = 1;
                        } else if (cur == 0) {
                            upy = Axis.scaleY(mDistanceY);
                            mDistanceY = 0;
                            dir = 1;
                        } else {
                            to.add(cur);
                            int h = Axis.scaleY(pos.get(cur)[3] + vs);
                            step = h / 10;
                        }

                    } else {
                        // The focus is on the first visible row while rows lie above, so the
                        // window shifts up one row by the height of the new start row plus vs.
                        if ((curRow - startRow) == 0 && startRow > 0) {
                            startRow--;
                            int y = upy;
                            upy = y
                                    + Axis.scaleY(pos.get(startRow * col)[3]
                                            + vs);
                            dir = 1;
                        } else {
                            to.add(cur);
                            int h = Axis.scaleY(pos.get(cur)[3] + vs);
                            step = h / 10;
                        }

                    }
                    curRow--;
                    startScroll();
                    return true;
                } else {
                    if (shake == 0) {
                        startScroll();
                    }

                }

            }
            return false;
        }

    }

    public void setCol(int col) {
        this.col = col;
    }

    public ScrollRelativeLayout(Context context) {
        super(context);
    }

    private void startScroll() {
        // Only one scroller runs at a time; it lives while the layout is shown and clears scroller
        // on exit, so the next up() or down() starts a fresh one.
        if (scroller == null) {
            scroller = new Thread(new Runnable() {
                private int shakeCount;
                private int[] target;
                private int targetX;
                private int targetY;
                private int[] startRowPos;
                private boolean smoved;

                public void run() {
                    try {
                        while (ScrollRelativeLayout.this.isShown()) {
                            // Waits until the UI thread has applied the last scrollBy, so dy and
                            // the on-screen offset agree before the next frame is computed.
                            if (syn) {
                                Thread.sleep(10);
                                continue;
                            }
                            if (shake != 0) {
                                // 抽搐运动
                                if (shakeCount % 2 == 0) {
                                    scroll(shake * bufferSize);
                                } else {
                                    scroll(-bufferSize * shake);
                                }
                                if (++shakeCount >= 2) {
                                    shakeCount = 0;
                                    shake = 0;
                                    continue;
                                } else {
                                    Thread.sleep(120);
                                    continue;
                                }
                            }
                            if (hide) {
                                Thread.sleep(30);
                                continue;
                            }
                            // The head is read under the lock because up() and down() append to
                            // the queue from another thread.
                            Integer head;
                            synchronized (ScrollRelativeLayout.this) {
                                head = to.isEmpty() ? null : to.get(0);
                            }
                            if (!scroling && head != null) {
                                int i = head;
                                // 起始行首项的下标
                                int startIndex = startRow * col;
                                // An index outside pos, or a start row beyond it, drops the head
                                // and lets the moved snap place the focus on cur instead.
                                if (i < pos.size() && startIndex < pos.size()) {
                                    
                                    try {
                                        target = pos.get(i);
                                        startRowPos = pos.get(startIndex);
                                        
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        synchronized (ScrollRelativeLayout.this) {
                                            to.remove(0);
                                        }
                                        scroling = false;
                                        step = 24;
                                        moved = true;
                                        continue;
                                    }
                                    // The target is computed once per queued index, in grid
                                    // position minus the current content offset, so the glide ends
                                    // in visible coordinates.
                                    targetX = target[0] + (i % col * hs);
                                    targetY = target[1] + (i / col * vs);
                                    if (showRow == 0) {
                                        targetY -= mDistanceY;
                                    } else {
                                        targetY -= (startRowPos[1] + (startIndex / col * vs));
                                    }
                                    
                                    scroling = true;
                                } else {
                                    synchronized (ScrollRelativeLayout.this) {
                                        to.remove(0);
                                    }
                                    scroling = false;
                                    step = 24;
                                    moved = true;
                                }
                            } else if (scroling) {

                                // Each axis moves toward the target by at most step per 15 ms frame,
                                // and step grows by 4 each frame. For example, a step starting at 24
                                // covers 24, 28, 32 and so on, clamped so the target is never
                                // passed.
                                if (targetX > fpos[0]) {
                                    fpos[0] = Math.min(fpos[0] + step, targetX);
                                } else if (targetX < fpos[0]) {
                                    fpos[0] = Math.max(fpos[0] - step, targetX);
                                }
                                if (targetY > fpos[1]) {
                                    fpos[1] = Math.min(fpos[1] + step, targetY);
                                } else if (targetY < fpos[1]) {
                                    fpos[1] = Math.max(fpos[1] - step, targetY);
                                }
                                step += 4;
                                // Reaching the target on both axes ends the glide; moved then
                                // makes the idle branch snap fpos to cur with its full width and
                                // height.
                                if (targetX == fpos[0] && targetY == fpos[1]) {
                                    synchronized (ScrollRelativeLayout.this) {
                                        to.remove(0);
                                    }
                                    scroling = false;
                                    step = 24;
                                    moved = true;
                                }
                                fv.postInvalidate();
                                Thread.sleep(15);
                            } else if (dir == 1) {

                                // The content scrolls by twice the current step, and the step
                                // grows by 4 each frame. For example, with step = 24 the steps are
                                // 48, 56, 64, each capped by what remains. Any leftover distance
                                // in the opposite direction is also used up before dir is cleared.
                                int scrollStep = step * 2;
                                // These distances are changed under the lock because up() and
                                // down() add to them while the scroll is running.
                                synchronized (ScrollRelativeLayout.this) {
                                if (upy > 0) {
                                    scroll(-Math.min(upy, scrollStep));
                                    upy -= Math.min(upy, scrollStep);
                                    step += 4;
                                } else if (dny > 0) {
                                    scroll(Math.min(dny, scrollStep));
                                    dny -= Math.min(dny, scrollStep);
                                    step += 4;
                                } else {
                                    dir = 0;
                                    step = 24;
                                    moved = true;
                                    smoved = true;
                                }
                                }

                                fv.postInvalidate();
                                Thread.sleep(30);
                            } else if (dir == 2) {

                                // Same as the upward case with the order swapped: downward
                                // distance dny is spent first, then any leftover upy, before dir
                                // is cleared.
                                int scrollStep = step * 2;
                                synchronized (ScrollRelativeLayout.this) {
                                if (dny > 0) {
                                    scroll(Math.min(dny, scrollStep));
                                    dny -= Math.min(dny, scrollStep);
                                    step += 4;
                                } else if (upy > 0) {
                                    scroll(-Math.min(upy, scrollStep));
                                    upy -= Math.min(upy, scrollStep);
                                    step += 4;
                                } else {
                                    dir = 0;
                                    step = 24;
                                    moved = true;
                                    smoved = true;
                                }
                                }
                                fv.postInvalidate();
                                Thread.sleep(30);
                            } else {
                                // Places the focus exactly on cur, taking the grid shift minus the
                                // offset for the current mode, which fixes rounding left by glides
                                // or content scrolls.
                                if (moved) {
                                    int crtStatusStartPos = startRow * col;
                                    int[] crtStartPos = pos.get(crtStatusStartPos);
                                    int[] curPos = pos.get(cur);
                                    int rx = curPos[0] + (cur % col * hs);
                                    int ry = curPos[1] + (cur / col * vs);
                                    int ts;
                                    if (showRow != 0) {
                                        ts = crtStartPos[1] + (crtStatusStartPos
                                                / col * vs);
                                    } else {
                                        ts = mDistanceY;
                                    }
                                    ry -= ts;

                                    // 整屏滚动结束后校正滚动偏移
                                    if (smoved && dy > 0) {
                                        smoved = false;
                                        int i = Axis.scaleY(ts) - dy;
                                        scroll(i);
                                    }
                                    fpos[0] = rx;
                                    fpos[1] = ry;
                                    fpos[2] = curPos[2];
                                    fpos[3] = curPos[3];
                                    fv.postInvalidate();
                                    moved = false;
                                    
                                    Thread.sleep(30);
                                } else {
                                    // With nothing to do the thread polls every 50 ms until the
                                    // layout stops being shown.
                                    Thread.sleep(50);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    scroller = null;

                }
            });
            scroller.start();

        }
    }

    public void scroll(final int y) {
        // The scroll is posted to the UI thread via Base's activity; syn holds the scroller thread
        // until it runs, and dy is updated on the UI thread along with it.
        syn = true;
        Base.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                scrollBy(0, y);
                dy += y;
                syn = false;
            }
        });
    }

    public int getCount() {
        return child.size();
    }

    public void setFv(NView fv) {
        this.fv = fv;
        // The painter runs on fv's draw and reads fpos; a zero width or hide leaves the frame
        // undrawn.
        fv.setPaintable(new Paintable() {
            Rect src = new Rect();
            Rect dst = new Rect();

            @Override
            public void paint(Canvas canvas) {
                if (fpos[2] != 0 && !hide) {
                    // The square style is inset by 6 on the left, top and right and by 10 in
                    // height, and uses the frame with a wider offset; the normal style trims 1 off
                    // the top and bottom.
                    if (isSquare) {
                        drawFocusForPop(canvas, fpos[0] + 6, fpos[1] + 6,
                                fpos[2] - 12, fpos[3] - 10);
                    } else {
                        drawFocus(canvas, fpos[0], fpos[1] + 1, fpos[2],
                                fpos[3] - 2);
                    }
                }
            }

            /**
             * 绘制焦点;
             * 
             * @param canvas
             * @param x
             * @param y
             * @param w
             * @param h
             */
            private void drawFocus(Canvas canvas, int x, int y, int w, int h) {
                if (Base.getInstance() == null) {
                    return;
                }
                Bitmap img = BitmapUtil.getBitmapFromResource(getContext(),
                        R.drawable.focus, Bitmap.Config.ARGB_8888);
                // No bitmap yet: fv is invalidated so the frame is attempted again on the next
                // draw.
                if (img == null) {
                    fv.invalidate();
                    return;
                }
                x = Axis.scaleX(x);
                y = Axis.scaleY(y);
                w = Axis.scaleX(w);
                h = Axis.scaleY(h);
                // The screen location is taken once when missing; onSizeChanged replaces it after
                // layout changes.
                if (loc == null) {
                    loc = new int[2];
                    ScrollRelativeLayout.this.getLocationOnScreen(loc);
                }
                x += loc[0];
                y += loc[1];
                dst.left = x;
                dst.top = y;
                dst.right = x + w;
                dst.bottom = y + h;

                // The background image is stretched over the whole focus rectangle before the
                // border pieces are drawn on top.
                Bitmap background = BitmapFactory.decodeResource(getResources(),
                        R.drawable.liebiao_focus);
                if (background != null) {
                    canvas.drawBitmap(background, null, dst, null);
                }
                // The focus image is cut into a 3 by 3 grid at source 66 and 126; each corner is
                // drawn as a 50-unit square starting 35 units outside the rectangle, so the border
                // reaches 35 past each side.
                src.left = 0;
                src.top = 0;
                src.right = 66;
                src.bottom = 66;
                dst.left = (x - Axis.scale(35));
                dst.top = (y - Axis.scale(35));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 126;
                src.top = 0;
                src.right = 192;
                src.bottom = 66;
                dst.left = x + w + Axis.scale(-15);
                dst.top = (y - Axis.scale(35));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 0;
                src.top = 126;
                src.right = 66;
                src.bottom = 192;
                dst.left = (x - Axis.scale(35));
                dst.top = (y + h + Axis.scale(-15));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 126;
                src.top = 126;
                src.right = 192;
                src.bottom = 192;
                dst.left = x + w + Axis.scale(-15);
                dst.top = (y + h + Axis.scale(-15));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                // Edge pieces stretch between the corners, from 15 units inside one end to 15
                // units inside the other, so they meet the corners' inner edges.
                src.left = 66;
                src.top = 0;
                src.right = 126;
                src.bottom = 66;
                dst.left = (x + Axis.scale(15));
                dst.top = (y - Axis.scale(35));
                dst.right = (x + w + Axis.scale(-15));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 66;
                src.top = 126;
                src.right = 126;
                src.bottom = 192;
                dst.left = (x + Axis.scale(15));
                dst.top = (y + h + Axis.scale(-15));
                dst.right = (x + w + Axis.scale(-15));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 0;
                src.top = 66;
                src.right = 66;
                src.bottom = 126;
                dst.left = (x - Axis.scale(35));
                dst.top = (y + Axis.scale(15));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (y + h + Axis.scale(-15));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 126;
                src.top = 66;
                src.right = 192;
                src.bottom = 126;
                dst.left = x + w + Axis.scale(-15);
                dst.top = (y + Axis.scale(15));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (y + h + Axis.scale(-15));
                canvas.drawBitmap(img, src, dst, null);
            }

            /**
             * 绘制焦点;
             * 
             * @param canvas
             * @param x
             * @param y
             * @param w
             * @param h
             */
            private void drawFocusForPop(Canvas canvas, int x, int y, int w,
                    int h) {
                // Unlike drawFocus, a missing bitmap here just skips the frame with no redraw
                // request.
                Bitmap img = null;
                if (Base.getInstance() != null) {
                    img = BitmapFactory.decodeResource(getResources(),
                            R.drawable.focus);
                }
                if (img == null) {
                    return;
                }
                x = Axis.scaleX(x);
                y = Axis.scaleY(y);
                w = Axis.scaleX(w);
                h = Axis.scaleY(h);
                if (loc == null) {
                    loc = new int[2];
                    ScrollRelativeLayout.this.getLocationOnScreen(loc);
                }
                x += loc[0];
                y += loc[1];
                dst.left = x;
                dst.top = y;
                dst.right = x + w;
                dst.bottom = y + h;

                Bitmap background = BitmapFactory.decodeResource(getResources(),
                        R.drawable.liebiao_focus);
                if (background != null) {
                    canvas.drawBitmap(background, null, dst, null);
                }
                src.left = 0;
                src.top = 0;
                src.right = 66;
                src.bottom = 66;
                // The same nine pieces as drawFocus, placed 39 units outside and 11 inside, so
                // this frame sits 4 units further out.
                dst.left = (x - Axis.scale(39));
                dst.top = (y - Axis.scale(39));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 126;
                src.top = 0;
                src.right = 192;
                src.bottom = 66;
                dst.left = x + w + Axis.scale(-11);
                dst.top = (y - Axis.scale(39));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 0;
                src.top = 126;
                src.right = 66;
                src.bottom = 192;
                dst.left = (x - Axis.scale(39));
                dst.top = (y + h + Axis.scale(-11));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 126;
                src.top = 126;
                src.right = 192;
                src.bottom = 192;
                dst.left = x + w + Axis.scale(-11);
                dst.top = (y + h + Axis.scale(-11));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 66;
                src.top = 0;
                src.right = 126;
                src.bottom = 66;
                dst.left = (x + Axis.scale(11));
                dst.top = (y - Axis.scale(39));
                dst.right = (x + w + Axis.scale(-11));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 66;
                src.top = 126;
                src.right = 126;
                src.bottom = 192;
                dst.left = (x + Axis.scale(11));
                dst.top = (y + h + Axis.scale(-11));
                dst.right = (x + w + Axis.scale(-11));
                dst.bottom = (dst.top + Axis.scale(50));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 0;
                src.top = 66;
                src.right = 66;
                src.bottom = 126;
                dst.left = (x - Axis.scale(39));
                dst.top = (y + Axis.scale(11));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (y + h + Axis.scale(-11));
                canvas.drawBitmap(img, src, dst, null);

                src.left = 126;
                src.top = 66;
                src.right = 192;
                src.bottom = 126;
                dst.left = x + w + Axis.scale(-11);
                dst.top = (y + Axis.scale(11));
                dst.right = (dst.left + Axis.scale(50));
                dst.bottom = (y + h + Axis.scale(-11));
                canvas.drawBitmap(img, src, dst, null);
            }
        });
    }

    public void setShowRow(int showRow) {
        this.showRow = showRow;
    }

    public void setHide(boolean hide) {
        // fv must be set, since the frame is redrawn at once to show or hide it.
        this.hide = hide;
        fv.invalidate();
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public void setVs(int vs) {
        this.vs = vs;
    }

    public int getStartRow() {
        return startRow;

    }

    public int getCur() {
        return cur;
    }

    /**
     * The tag is cast to String, so a tag of any other type throws ClassCastException; with no
     * children, cur 0 throws from ArrayList.get.
     */
    public String getCurTag() {
        if (cur < 0) {
            return null;
        } else {
            return (String) child.get(cur).getTag();
        }
    }

    protected int[] loc;

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The screen location is refreshed here because the painter adds it to every frame
        // position; fv must be set before the first layout.
        loc = new int[2];
        ScrollRelativeLayout.this.getLocationOnScreen(loc);
        fv.invalidate();
    }

    public ArrayList<View> getChild() {
        return child;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setIsSquare(boolean isSquare) {
        this.isSquare = isSquare;
    }

    public void setIsInDialog(boolean inDialog) {
        this.isInDialog = inDialog;
    }

    public int getCurRow() {
        return curRow;
    }

    /**
     * These setters restore scroll state; curRow, startRow, cur and dy must agree with each other
     * and with the real scroll offset, since the scroller builds targets and corrections from
     * them.
     */
    public void setCurRow(int curRow) {
        this.curRow = curRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }
}
