package com.dalsaria.library.utils;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for three drawable layers. Each field may be null and is only stored and returned;
 * nothing here draws, orders or copies them.
 */
public class DrawableHolder {
    private Drawable background;  // 背景drawable
    private Drawable foreground;  // 前景drawable
    /**
     * Outermost layer, above the background and foreground.
     */
    private Drawable overlay;    // 最外的drawable

    /**
     * 获取背景drawable
     * @return 背景drawable
     */
    public Drawable getBackground() {
        return background;
    }

    /**
     * 设置背景drawable
     * @param background 背景drawable
     */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * 获取前景drawable
     * @return 前景drawable
     */
    public Drawable getForeground() {
        return foreground;
    }

    /**
     * 设置前景drawable
     * @param foreground 前景drawable
     */
    public void setForeground(Drawable foreground) {
        this.foreground = foreground;
    }

    /**
     * 获取最外层Drawable
     * @return 最外的drawable
     */
    public Drawable getOverlay() {
        return overlay;
    }

    /**
     * 设置最外层Drawable
     * @param overlay 最外的drawable
     */
    public void setOverlay(Drawable overlay) {
        this.overlay = overlay;
    }
}
