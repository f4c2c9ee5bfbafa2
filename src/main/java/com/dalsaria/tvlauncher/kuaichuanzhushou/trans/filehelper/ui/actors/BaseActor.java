/*
 * Paints one background texture stretched over the actor's bounds, applying its position, origin,
 * scale and rotation. The texture is named through setBack, loaded from TextureCache on the render
 * thread, and removed from the cache under that name by dispose. Before drawing, draw can switch
 * the batch's projection to the stage camera or a custom camera, and that projection stays in
 * effect for whatever the batch draws next. An optional mode crops the texture to a centered strip
 * before stretching it.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public class BaseActor extends Actor {

    protected Texture bgTexture;
    protected String bgStr;
    private boolean isNeedClip;
    private boolean isClipKeepHeight;
    private Camera camera;
    private boolean isNeedFixedStageCamera;

    private boolean isEnable = true;

    public BaseActor() {
        isClipKeepHeight = false;
        isNeedClip = false;
    }

    public BaseActor(Texture texture) {
        bgTexture = texture;
    }

    public void setBack(final String name) {
        if (name != null) {
            // Deferred with postRunnable so the cache load and setFilter run on the render thread;
            // bgStr and bgTexture change only then, so the new background first shows on a later
            // frame, and a null name is ignored.
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    bgStr = name;
                    bgTexture = TextureCache.getInstance().load(name);

                    if (bgTexture != null) {

                        bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                    }
                }
            });
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The stage camera takes precedence over a custom camera; with neither, the batch keeps
        // whatever projection it already had.
        if (isNeedFixedStageCamera) {
            batch.setProjectionMatrix(getStage().getCamera().combined);
        } else if (camera != null) {
            batch.setProjectionMatrix(camera.combined);
        }
        // 拷贝父color
        batch.setColor(getColor().r, getColor().g, getColor().b, parentAlpha);

        super.draw(batch, parentAlpha);

        // These transforms are read after super.draw and applied to the background, so scale and
        // rotation pivot around the actor's origin.
        float x = super.getX();
        float y = super.getY();
        float width = super.getWidth();
        float height = super.getHeight();

        float originX = super.getOriginX();
        float originY = super.getOriginY();

        float scaleX = super.getScaleX();
        float scaleY = super.getScaleY();

        float rotation = super.getRotation();

        if (bgTexture != null) {
            if (isNeedClip) {
                // In keep-height mode clipWidth = texW * texH / DesHeight source pixels, centered
                // horizontally at full height; otherwise the same product over DesWidth gives a
                // strip height, centered vertically at full width. The result is truncated to int
                // before use.
                int clipWidth = (int) (isClipKeepHeight ? (bgTexture.getWidth() * bgTexture.getHeight() / Axis.DesHeight)
                        : (bgTexture.getHeight() * bgTexture.getWidth() / Axis.DesWidth));
                batch.draw(bgTexture,// texture
                        x, y,// x,y
                        originX, originY,// originX,originY
                        width, height,// width,height
                        scaleX, scaleY,// scaleX,scaleY
                        rotation,// rotation
                        isClipKeepHeight ? (bgTexture.getWidth() - clipWidth) / 2 : 0,
                                isClipKeepHeight ? 0 : (bgTexture.getHeight() - clipWidth) / 2,// srcX,srcY
                                isClipKeepHeight ? clipWidth : bgTexture.getWidth(),
                                        isClipKeepHeight ? bgTexture.getHeight() : clipWidth,// srcWidth,srcHeight
                                                false,// flipX
                                                false);
            } else {

                batch.draw(bgTexture,// texture
                        x, y,// x,y
                        originX, originY,// originX,originY
                        width, height,// width,height
                        scaleX, scaleY,// scaleX,scaleY
                        rotation,// rotation
                        0, 0,// srcX,srcY
                        bgTexture.getWidth(), bgTexture.getHeight(),// srcWidth,srcHeight
                        false,// flipX
                        false);// flipY
            }

        }
    }

    /**
     * Removes the cache entry under the name from setBack and clears both fields, so a second call
     * does nothing.
     */
    public void dispose() {
        if (bgTexture != null) {
            TextureCache.getInstance().remove(bgStr);
            bgTexture = null;
            bgStr = null;
        }


    }

    /**
     * 在当前场景中动态调整位置
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void addInAdapterScreen(int x, int y, int width, int height) {
        // Delegates straight to setPosition and setSize; no screen scaling is applied in either
        // step.
        setPosInAdapterScreen(x, y);
        setSizeInAdapterScreen(width, height);
    }

    /**
     * 在当前场景中动态调整位置
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void addInAdapterScreen(float x, float y, float width, float height) {
        setPosInAdapterScreen(x, y);
        setSizeInAdapterScreen(width, height);
    }

    /**
     * 在当前场景中动态调整位置
     *
     * @param x
     * @param y
     */
    public void setPosInAdapterScreen(int x, int y) {
        setPosition(x, y);
    }

    /**
     * 在当前场景中动态调整位置
     *
     * @param x
     * @param y
     */
    public void setPosInAdapterScreen(float x, float y) {
        setPosition(x, y);
    }

    /**
     * 在当前场景中动态调整大小
     *
     * @param width
     * @param height
     */
    public void setSizeInAdapterScreen(float width, float height) {
        setSize(width, height);
    }

    /**
     * 在当前场景中动态调整大小
     *
     * @param width
     * @param height
     */
    public void setSizeInAdapterScreen(int width, int height) {
        setSize(width, height);
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }


    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isNeedFixedStageCamera() {
        return isNeedFixedStageCamera;
    }

    public void setNeedFixedStageCamera(boolean isNeedFixedStageCamera) {
        this.isNeedFixedStageCamera = isNeedFixedStageCamera;
    }
}
