/*
 * Draws the base actor with the fixed alpha in Shadow in place of the parent's alpha, so the
 * dimming stays constant.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.g2d.Batch;

public class ShadowImageActor extends FocusActor {

    Float Shadow = 0.9f;

    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, this.Shadow);
    }

    public void setShadow(Float Shadow) {
        this.Shadow = Shadow;
    }
}
