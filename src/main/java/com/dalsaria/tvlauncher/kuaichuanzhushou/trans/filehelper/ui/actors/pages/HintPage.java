/*
 * Shows a horizontally scrolled strip of three hint images over a shadow, with a tab indicator
 * that follows the focused image. init builds the actors once, guarded by isInit. scroll checks
 * whether the focused image has passed the camera's edge, records the distance, and moves the tab
 * selection in the same step. show and hide move the page to front or back and toggle visibility,
 * with isShowing making repeat calls do nothing.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor2;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.TabActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public class HintPage extends ScrollPage {
    /**
     * Starts true, so the first show() does nothing and the first hide() takes effect.
     */
    private boolean isShowing = true;
    private TabActor tab;

    private boolean isInit = false;

    public HintPage() {
        super();
    }

    public boolean isInit() {
        return isInit;
    }

    public void init() {
        if (!isInit) {
            ImageActor shadow = new ImageActor();
            // The shadow spans three design widths, one for each hint image.
            shadow.addInAdapterScreen(0f, 0f, Axis.DesWidth * 3f, Axis.DesHeight);
            shadow.setBack("image/shadow.png");
            shadow.setCamera(camera);
            addActor(shadow);

            for (int i = 1; i <= 3; i++) {
                ImageActor2 item = new ImageActor2();
                item.setScale(1.25f, 1.25f);
                // x = (i-1)*960 + 480 + (i-1)*240 gives 480, 1680 and 2880: images 960 wide, 1200
                // apart, with 240 between them.
                item.addInAdapterScreen((i - 1) * 960 + (480 + (i - 1) * 240),
                        270,
                        960,
                        540);
                item.setOrigin(item.getWidth() / 2, item.getHeight() / 2);
                item.setName("hintitem-" + i);
                item.setBack(String.format("%s%d%s", "image/dir_", i, ".png"));
                item.setCamera(camera);
                addActor(item);
            }

            tab = new TabActor();
            tab.addInAdapterScreen(846, 50, 228, 36);
            tab.setBgChoose("image/tab_2.png");
            tab.setBgUnChoose("image/tab_1.png");
            tab.setPading(60);
            tab.setNeedFixedStageCamera(true);
            addActor(tab);

            // Focus starts on the first image; the names run hintitem-1 to hintitem-3.
            setDefaultFocusStr("hintitem-" + 1);

            isInit = true;
        }
    }

    public String getCurFocus() {
        // The tab index counts from 0 while item names count from 1, so index 0 gives hintitem-1.
        int index = tab.getIndex();
        return String.format("%s%d", "hintitem-", index + 1);
    }

    @Override
    public void scroll(ScrollGroup.ScrollOrientation orientation) {
        synchronized (this) {
            Actor act = this.getStage().getKeyboardFocus();
            if (act != null) {
                float px = 0;
                Vector2 vct = new Vector2();
                act.localToStageCoordinates(vct);
                boolean needScroll = false;
                float muDis = 0;
                switch (orientation) {
                    case left:
                        // px is the focused item's centre minus the camera's left edge; at or
                        // below 0 the centre has reached that edge. |px| + screenWidth/2 then
                        // equals the gap between the camera centre and the item centre.
                        px = vct.x + act.getWidth() / 2 + screenWidth / 2
                                - camera.position.x;
                        if (px <= 0) {
                            needScroll = true;
                        } else
                            needScroll = false;
                        muDis = Math.abs(px) + screenWidth / 2;
                        break;
                    case right:
                        // Mirror of the left case against the right edge; px + screenWidth/2 is
                        // again the gap from camera centre to item centre.
                        px = vct.x + act.getWidth() / 2 + -screenWidth / 2
                                - camera.position.x;
                        if (px >= 0) {
                            needScroll = true;
                        } else
                            needScroll = false;
                        muDis = px + screenWidth / 2;
                        break;
                    default:
                        break;
                }
                if (needScroll) {
                    scrollDistance = muDis;
                    scrollOrientation = orientation;
                    // The tab selection steps right or left with the scroll direction.
                    tab.doChoose(orientation == ScrollGroup.ScrollOrientation.right);
                }
            }
        }
    }

    public synchronized void show() {
        if (!isShowing) {
            toFront();
            setVisible(true);

            isShowing = true;
        }
    }

    public synchronized void hide() {
        if (isShowing) {
            toBack();
            setVisible(false);

            isShowing = false;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Changes only the flag; visibility and draw order stay as they are.
     */
    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }
}
