/*
 * Draws a row of three fixed 36 by 36 indicator marks, using the chosen texture for the mark at
 * index and the unchosen texture for the rest. The textures are loaded from the shared cache when
 * their paths are set. doChoose steps index by one under a lock, and pading sets the gap between
 * marks.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class TabActor extends BaseActor {

    private int index;
    private String bgChoose;
    private Texture chooseTexture;
    private String bgUnChoose;
    private Texture unChooseTexture;

    private int pading;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float startX = getX();
        float startY = getY();
        float bgWidth = 36;//图片固定的大小
        float bgHeght = 36;
        // The count of three marks is fixed and does not depend on the actor's width.
        for (int i = 0; i < 3; i++) {
            // Each mark starts one width plus one gap after the previous: with pading 10 the marks
            // sit at startX, startX + 46 and startX + 92.
            float curX = startX + i * bgWidth+pading*i;

                // Only index values 0 to 2 highlight a mark; any other value draws all three with
                // the unchosen texture.
                if (index==i){
                    if (chooseTexture!=null){
                        batch.draw(chooseTexture, curX, startY, bgWidth, bgHeght);
                    }
            }else {
                    if (unChooseTexture!=null){
                        batch.draw(unChooseTexture, curX, startY, bgWidth, bgHeght);
                    }
                }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }


    public String getBgChoose() {
        return bgChoose;
    }

    public void setBgChoose(String bgChoose) {
        this.bgChoose = bgChoose;
        if (bgChoose != null) {
            // Linear filtering smooths the texture when it is drawn at the fixed 36 by 36 size.
            chooseTexture = TextureCache.getInstance().load(bgChoose);
            chooseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    public String getBgUnChoose() {
        return bgUnChoose;
    }

    public void setBgUnChoose(String bgUnChoose) {
        this.bgUnChoose = bgUnChoose;
        if (bgUnChoose != null) {
            unChooseTexture = TextureCache.getInstance().load(bgUnChoose);
            unChooseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPading() {
        return pading;
    }

    public void setPading(int pading) {
        this.pading = pading;
    }

    /**
     * index moves by one per call and stays within 0 to 3; at either end the call leaves it
     * unchanged.
     */
    public synchronized void doChoose(boolean isAdd) {
        if(isAdd) {
            if (index < 3) {
                index++;
            }
        }else {
            if (index > 0) {
                index--;
            }
        }
    }
}
