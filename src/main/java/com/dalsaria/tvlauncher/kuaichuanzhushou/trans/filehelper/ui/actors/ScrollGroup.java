/*
 * Abstract base for groups whose content scrolls in one of four directions; subclasses implement
 * scroll, doScroll and rollBack, while this class holds the shared state. The step per scroll
 * comes from the design screen size in Axis, either by default or through setSpeedType, and
 * setScrollSpeed can override it. The rollback flags, orientation and scroll distance are
 * protected so that subclasses can run their own animation from them.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public abstract class ScrollGroup extends BaseGroup {

    /**
     * 子元素的数量
     */
    private int childCount;
    /**
     * 滚动方速度
     */
    protected ScrollSpeedType speedType   = ScrollSpeedType.medium;
    protected float           screenHeight = Axis.DesHeight;
    protected float           screenWidth  = Axis.DesWidth;
    /**
     * 滚动速度
     */
    protected float scrollSpeed = Math.min(screenHeight, screenWidth) / 95;

    /**
     * Only read and written through its accessors in this class.
     */
    private   float             rollBackDistance;

    /**
     * 是否在回滚中
     */
    protected boolean isRollBackUping;

    /**
     * 是否在回滚中
     */
    protected boolean isRollBackDowning;

    protected ScrollOrientation scrollOrientation;

    protected float scrollDistance;


    public enum ScrollSpeedType {
        fast, medium, slow
    }

    public enum ScrollOrientation {
        left, right, up, down
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public ScrollSpeedType getSpeedType() {
        return speedType;
    }

    /**
     * Overwrites any speed set through setScrollSpeed. If the design size were 1920 by 1080, fast
     * gives 1920 / 60 = 32, medium (1920 + 1080) / 100 = 30 and slow 1080 / 60 = 18.
     */
    public void setSpeedType(ScrollSpeedType speedType) {

        this.speedType = speedType;
        switch (speedType) {
            case fast:
                this.scrollSpeed = screenWidth / 60;
                break;
            case medium:
                this.scrollSpeed = (screenWidth + screenHeight) / 100;
                break;
            case slow:
                this.scrollSpeed = screenHeight / 60;
                break;

            default:
                break;
        }
    }

    public float getRollBackDistance() {
        return rollBackDistance;
    }

    public void setRollBackDistance(float rollBackDistance) {
        this.rollBackDistance = rollBackDistance;
    }

    /**
     * 开始滚动
     */
    protected abstract void doScroll();

    public void scrollByDistance(ScrollOrientation orientation, int distance) {
    }

    public void rollBackByDistance(float dis, ScrollOrientation orientation) {


    }

    /**
     * 开始滚动
     */
    public abstract void scroll(ScrollOrientation orientation);

    public abstract void rollBack(ScrollOrientation orientation);

}
