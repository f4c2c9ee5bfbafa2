/*
 * Draws an optional background texture under the group's children and, by default, scissor-clips
 * the children to the group's own bounds. Like the actor base class, it can force the batch
 * projection to the stage camera or a custom camera, and it applies that choice before the
 * background and again before the children. setBack loads the background from TextureCache on the
 * calling thread, and dispose removes it by name. The tag and focus-name strings are only stored
 * for callers.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class BaseGroup extends Group {
    private String backImgStr;
    private Texture backImgTexture;
    /**
     * Defaults to true, so children outside 0..width and 0..height in local coordinates are cut
     * off unless this is turned off.
     */
    private boolean isNeedClip = true;
    private boolean isNeedFixedStageCamera = false;
    private String lastFocusStr;
    private String defaultFocusStr;
    private String tag;// 自定义标签字段

    public BaseGroup() {
    }

    /**
     * Loads immediately rather than posting to the render thread; a null name leaves the previous
     * background in place.
     */
    public void setBack(String back) {
        if (back != null) {
            backImgStr = back;
            backImgTexture = TextureCache.getInstance().load(back);
            if (backImgTexture != null)
                backImgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDefaultFocusStr() {
        return defaultFocusStr;
    }

    public void setDefaultFocusStr(String defaultFocusStr) {
        this.defaultFocusStr = defaultFocusStr;
    }

    public String getLastFocusStr() {
        return lastFocusStr;
    }

    public void setLastFocusStr(String lastFocusStr) {
        this.lastFocusStr = lastFocusStr;
    }

    /**
     * Uses the class literal, so subclasses also return "BaseGroup".
     */
    public String getClassName() {
        return BaseGroup.class.getSimpleName();
    }

    protected Camera camera;

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (isNeedFixedStageCamera) {
            batch.setProjectionMatrix(getStage().getCamera().combined);
        } else if (camera != null) {
            batch.setProjectionMatrix(camera.combined);
        }

        // Uses the full actor color including alpha; parentAlpha is not multiplied in.
        batch.setColor(getColor());

        // Drawn before super.draw, which draws the children, so the background lies under them.
        // It ignores scale and rotation.
        if (backImgTexture != null) {
            float width = super.getWidth();
            float height = super.getHeight();
            batch.draw(backImgTexture, super.getX(), super.getY(), width, height);
        }

        super.draw(batch, parentAlpha);

    }

    public void dispose() {
        if (backImgStr != null) {
            TextureCache.getInstance().remove(backImgStr);
            backImgTexture = null;
            backImgStr = null;
        }

    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        if (isNeedFixedStageCamera) {
            batch.setProjectionMatrix(getStage().getCamera().combined);
        } else if (camera != null) {
            // The custom camera is updated only here, so the children get a current combined
            // matrix, while the background above used the matrix from before this update.
            camera.update();
            batch.setProjectionMatrix(camera.combined);
        }

        if (isNeedClip) {
            // clipBegin returns false for an empty area; then no children are drawn and clipEnd is
            // skipped, which keeps the scissor push and pop paired.
            if (clipBegin(0, 0, super.getWidth(), super.getHeight())) {
                super.drawChildren(batch, parentAlpha);
                clipEnd();
            }
        } else {
            super.drawChildren(batch, parentAlpha);
        }

    }

    public boolean isNeedClip() {
        return isNeedClip;
    }

    public void setNeedClip(boolean isNeedClip) {
        this.isNeedClip = isNeedClip;
    }

    public boolean isNeedFixedStageCamera() {
        return isNeedFixedStageCamera;
    }

    public void setNeedFixedStageCamera(boolean isNeedFixedStageCamera) {
        this.isNeedFixedStageCamera = isNeedFixedStageCamera;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

}
