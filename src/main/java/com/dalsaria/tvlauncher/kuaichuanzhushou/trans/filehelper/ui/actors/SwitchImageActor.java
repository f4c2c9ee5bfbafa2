/*
 * Draws one cached texture stretched over the actor's bounds, tinted by the actor's color.
 * setNeedShow can hide it while the actor's visible flag stays untouched. setImg loads the texture
 * through the shared cache, and draw outputs nothing until one is set. The base class's draw is
 * not called here, so only this texture appears.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class SwitchImageActor extends BaseActor {

    private Texture imgTexture1;
    private boolean isNeedShow = true;

    public SwitchImageActor() {
        super();
        init();
    }

    public SwitchImageActor(Texture texture) {
        super(texture);
        init();
    }


    public void setImg(String path) {
        // A null path keeps the current texture; linear filtering smooths it when it is scaled to
        // the actor's size.
        if (path != null) {
            this.imgTexture1 = TextureCache.getInstance().load(path);
            if (imgTexture1 != null) {
                imgTexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    private void init(){

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(isNeedShow){
                // The batch color is restored after the draw.
                Color oldColor = batch.getColor().cpy();
                // Tinting goes through the batch color, so the actor's color and alpha apply to
                // the texture while parentAlpha is not used.
                batch.setColor(getColor());
                float x = super.getX();
                float y = super.getY();
                float w = super.getWidth();
                float h = super.getHeight();
                float originX = super.getOriginX();
                float originY = super.getOriginY();
                float scaleX = super.getScaleX();
                float scaleY = super.getScaleY();
                float rotation = super.getRotation();
                if (imgTexture1 != null) {
                    // The source region is the whole texture, so the image is scaled to w by h and
                    // rotated about the actor's origin.
                    batch.draw(imgTexture1,  x, y, originX, originY, w, h, scaleX, scaleY, rotation, 0, 0, imgTexture1.getWidth(), imgTexture1.getHeight(), false, false);
                }
                batch.setColor(oldColor);
            }

    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public void setNeedShow(boolean needShow) {
        isNeedShow = needShow;
    }
}
