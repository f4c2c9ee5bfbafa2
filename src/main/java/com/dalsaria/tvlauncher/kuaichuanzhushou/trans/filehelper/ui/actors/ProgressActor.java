/*
 * Draws a fill bar over the base actor by cropping a cached texture horizontally to the percentage
 * in progress. setProgressImg loads the texture through the shared cache, and draw reads it on
 * each frame. Progress is read as a value from 0 to 100.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class ProgressActor extends FocusActor {

    private String  progressImg;
    private Texture progressTexture;
    private float   progress;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float x = super.getX();
        float y = super.getY();
        float w = super.getWidth();
        float h = super.getHeight();
        float originX = super.getOriginX();
        float originY = super.getOriginY();
        float scaleX = super.getScaleX();
        float scaleY = super.getScaleY();
        float rotation = super.getRotation();
        if (progressTexture != null) {
            // Drawn width and source region both scale by progress / 100: at 40 on a 300 wide
            // actor with a 500 pixel texture, the bar is 120 wide and shows the left 200 texture
            // pixels, so the image is cut rather than squeezed.
            batch.draw(progressTexture, x, y, originX, originY, progress * w / 100, h, scaleX, scaleY, rotation, 0, 0, (int) (progressTexture.getWidth() * progress / 100), progressTexture.getHeight(), false, false);
        }
    }

    public void setProgressImg(String progressImg) {
        // A null path leaves the previous texture and path in place.
        if (progressImg != null) {
            this.progressImg = progressImg;

            this.progressTexture = TextureCache.getInstance().load(progressImg);
            if (progressTexture != null) {
                progressTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
