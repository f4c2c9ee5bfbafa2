/*
 * Scrolls content by moving its own OrthographicCamera instead of moving the children. draw and
 * drawChildren load that camera into the batch. scroll works out how far the keyboard-focused
 * actor lies outside the visible band and stores that distance. act then calls doScroll every
 * frame, and each frame covers part of what is left. scrollDistance, scrollOrientation,
 * scrollSpeed, screenHeight and isRollBackDowning are inherited from ScrollGroup and are shared by
 * all these methods. When a roll-back in any direction other than up ends, doScroll queues an
 * upward scroll back to the focused actor's parent.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

/**
 * 此类是通过camera来实现滚动效果
 */
public class ScrollPage extends ScrollGroup {
    /**
     * marginTop and itemMarginTop widen the upward trigger, marginBottom widens the downward one,
     * and scrollAmend is added to each computed distance; defaultRollBackDis is only stored and
     * returned here.
     */
    private float marginBottom;
    private float marginTop;
    private float itemMarginTop;
    private float scrollAmend;
    private float defaultRollBackDis = 50;

    public ScrollPage() {
        float w = Axis.DesWidth;
        float h = Axis.DesHeight;
        // The camera matches the design resolution and is centred on it, so at rest stage
        // coordinates map to the screen like the default stage view.
        camera = new OrthographicCamera(w, h);
        camera.position.set(w / 2, h / 2, 0);
        camera.project(new Vector3(Axis.DesWidth, Axis.DesHeight, 0));
        camera.update();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Updating before loading the matrix makes camera moves from doScroll visible in the same
        // frame; drawChildren repeats this so children are drawn with the scrolled camera too.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        super.drawChildren(batch, parentAlpha);
    }

    @Override
    public void doScroll() {
        // The step is a share of what remains, so motion slows as it nears the end; with 300 left,
        // delta 0.016 and speed 10 the step is 48, leaving 252.
        float temDis = scrollDistance * Gdx.graphics.getDeltaTime() * scrollSpeed;
        // A step of 3 or less zeroes the remaining distance, but the step is still applied and
        // subtracted below, which drives the value negative and ends the scroll after this last
        // nudge.
        if (temDis <= 3) {
            scrollDistance = 0;
        }
        switch (scrollOrientation) {
            case left:
                camera.position.set(camera.position.x - temDis, camera.position.y, camera.position.z);
                break;
            case right:
                camera.position.set(camera.position.x + temDis, camera.position.y, camera.position.z);
                break;
            // Up raises the camera so higher content comes into view; down lowers it.
            case up:
                camera.position.set(camera.position.x, camera.position.y + temDis, camera.position.z);
                break;
            case down:
                camera.position.set(camera.position.x, camera.position.y - temDis, camera.position.z);
                break;
        }
        scrollDistance -= temDis;
        //如果滚动结束
        if (scrollDistance <= 2) {
            scrollDistance = 0;
            if (isRollBackDowning) {
                if (scrollOrientation == ScrollOrientation.up) {
                    isRollBackDowning = false;
                } else {
                    // After a non-upward roll-back, the focused actor's parent origin is converted
                    // to stage coordinates and an upward scroll of its distance from the view's
                    // bottom edge plus marginBottom is queued; isRollBackDowning stays set until
                    // that upward scroll ends.
                    Actor a = getStage().getKeyboardFocus();
                    if (a != null) {
                        Group group = a.getParent();
                        if (group != null) {
                            Vector2 vec = new Vector2();
                            group.localToStageCoordinates(vec);
                            scrollDistance = Math.abs(vec.y + screenHeight / 2.0F - camera.position.y) + getMarginBottom();
                            scrollOrientation = ScrollOrientation.up;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void rollBack(ScrollOrientation orientation) {

    }

    @Override
    public void rollBackByDistance(float dis, ScrollOrientation orientation) {
        super.rollBackByDistance(dis, orientation);
        switch (orientation) {
            case up:
                scrollDistance = scrollAmend + dis;
                scrollOrientation = orientation;
                break;
            case down:
                scrollDistance = dis - itemMarginTop - scrollAmend;
                scrollOrientation = orientation;
                break;
        }
    }

    @Override
    public void scrollByDistance(ScrollOrientation orientation, int distance) {
        super.scrollByDistance(orientation, distance);
        // Replaces any scroll still in progress rather than adding to it.
        scrollDistance = distance;
        scrollOrientation = orientation;
    }

    @Override
    public void scroll(ScrollOrientation orientation) {
        synchronized (this) {
            Actor a = getStage().getKeyboardFocus();
            if (a != null) {
                Vector2 vec = new Vector2();
                // vec becomes the focused actor's bottom-left corner in stage coordinates.
                a.localToStageCoordinates(vec);
                boolean needScroll = false;
                float muDis = 0;
                switch (orientation) {
                    case up:
                        /**
                         * 如果起始位置小于（焦点item的起始位置+item的高度）
                         */
                        muDis = vec.y + a.getHeight() + itemMarginTop + marginTop - screenHeight / 2.0F - camera.position.y;
                        if (muDis > 0) {
                            needScroll = true;
                        }else{
                            needScroll = false;
                        }
                        break;
                    case down:
                        // Scrolls when the actor's bottom plus marginBottom is below the view's
                        // bottom edge (camera.y - screenHeight/2); the distance itself leaves
                        // marginBottom out, so y -150 with bottom edge 0 gives 150.
                        if (vec.y + (marginBottom) + screenHeight / 2.0F - camera.position.y < 0) {
                            needScroll = true;
                        }else{
                            needScroll = false;
                        }
                        muDis = Math.abs(vec.y + screenHeight / 2.0F - camera.position.y);
                        break;
                }
                // Only records the target; act performs the movement over later frames.
                if (needScroll) {
                    scrollDistance = scrollAmend + muDis;
                    scrollOrientation = orientation;
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Scrolling runs only while more than 2 units remain, the same cut-off doScroll uses to
        // finish.
        if (scrollDistance > 2) {
            doScroll();
        }
    }

    public float getItemMarginTop() {
        return itemMarginTop;
    }

    public void setItemMarginTop(float itemMarginTop) {
        this.itemMarginTop = itemMarginTop;
    }

    public float getScrollAmend() {
        return scrollAmend;
    }

    public void setScrollAmend(float scrollAmend) {
        this.scrollAmend = scrollAmend;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getDefaultRollBackDis() {
        return defaultRollBackDis;
    }

    public void setDefaultRollBackDis(float defaultRollBackDis) {
        this.defaultRollBackDis = defaultRollBackDis;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }
}
