package com.dalsaria.palaemon.entity;

/**
 * Focus background options read through PalaemonScaleView. Both flags start as false.
 */
public class FocusedBgResource {
    private boolean drawWithAnimation;
    private boolean ignoreFocus;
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
