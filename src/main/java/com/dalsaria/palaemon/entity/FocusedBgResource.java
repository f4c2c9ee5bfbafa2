package com.dalsaria.palaemon.entity;

import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;

/**
 * Focus background options read through PalaemonScaleView: the bitmap resId cut into slices as
 * drawType says (cornerLength, cursorWidth and cursorHeight in bitmap pixels) and drawn around the
 * focused view, pushed out by the offsets (design pixels). focusedBgType 1 uses the shared
 * rectangle bitmap and 2 the round one when they are set. Both flags start as false.
 */
public class FocusedBgResource {
    public PalaemonFocusPaintViewDelegate.DrawType drawType;
    public int resId;
    public int cornerLength;
    public int cursorWidth;
    public int cursorHeight;
    public int leftoffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;
    private int focusedBgType;
    private boolean drawWithAnimation;
    private boolean ignoreFocus;

    public FocusedBgResource() {
    }

    public FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType drawType, int resId, int cornerLength,
                             int cursorWidth, int cursorHeight, int leftoffset, int topOffset,
                             int rightOffset, int bottomOffset) {
        this.drawType = drawType;
        this.resId = resId;
        this.cornerLength = cornerLength;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftoffset = leftoffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    public int getFocusedBgType() {
        return focusedBgType;
    }

    public void setFocusedBgType(int focusedBgType) {
        this.focusedBgType = focusedBgType;
    }

    public boolean isDrawWithAnimation() {
        return drawWithAnimation;
    }

    public void setDrawWithAnimation(boolean drawWithAnimation) {
        this.drawWithAnimation = drawWithAnimation;
    }

    public boolean isIgnoreFocus() {
        return ignoreFocus;
    }

}
