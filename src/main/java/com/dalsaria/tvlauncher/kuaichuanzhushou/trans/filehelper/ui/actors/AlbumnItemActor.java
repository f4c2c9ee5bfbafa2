/*
 * Draws one picture tile. beginFetchImg asks ImageWorker to load the file at data's path, passing
 * this actor as the callback, and onBack stores the returned texture. After that, each draw scales
 * the picture to the actor's width, fills its height and centers it horizontally over a shared
 * shadow texture. Until a texture arrives, a placeholder from TextureCache fills the tile.
 * clearImg and dispose remove the picture from the cache under the same file path.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.ImageWorker;

public class AlbumnItemActor extends FocusActor implements UrlImgCallBack {

    /**
     * Layout of the picture, recomputed on every draw that has a texture; the setters below are
     * overwritten by the next such draw.
     */
    private float urlPicWidth, urlPicHeight, urlPicX, urlPicY;
    private float urlImgScaleX = 1, urlImgScaleY = 1;
    private Texture urlImgTexture;
    private Texture thumbsTexture;
    private FileEntity data = null;
    private boolean isFetchImging;
    private int srcX, srcY, srcWidth, srcHeight;
    private boolean isNeedShowShadow;
    /**
     * Shared by every instance and loaded once at class initialization; the static block sets its
     * filter only if the cache returned a texture.
     */
    private static Texture defaultIMGTexture = TextureCache.getInstance().load("image/shadow2.png");

    static {
        if (defaultIMGTexture != null) {
            defaultIMGTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }

    public AlbumnItemActor() {
    }

    public AlbumnItemActor(Texture texture) {
        super(texture);
    }

    /**
     * Does not call super.draw, so only what drawUrlPic paints appears; the batch takes the
     * actor's full color including alpha, not parentAlpha.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            batch.setColor(getColor());
            drawUrlPic(batch);
        }
    }

    public void setData(FileEntity media) {
        data = media;
    }

    public FileEntity getData() {
        return data;
    }

    /**
     * The cache entry is removed under data's file path, so data must still be set while a texture
     * is held; isFetchImging is reset only when a texture was present.
     */
    public synchronized void clearImg() {
        if (urlImgTexture != null) {
            TextureCache.getInstance().remove(data.getFilePath());
            urlImgTexture = null;
            isFetchImging = false;
        }

        if (thumbsTexture != null) {
            thumbsTexture.dispose();
        }
    }

    /**
     * Receives the result of the request made in beginFetchImg; a null result just ends the fetch
     * and leaves the placeholder showing.
     */
    @Override
    public void onBack(Texture texture) {
        isFetchImging = false;
        if (texture != null) {
            urlImgTexture = texture;
            urlImgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }

    /**
     * 图片按比例缩放后水平居中绘制在阴影之上,高度填满;
     * 图片未加载时绘制默认图
     *
     * @param batch
     */
    private void drawUrlPic(Batch batch) {

        float x = getX();
        float y = getY();
        float width = getWidth();
        float height = getHeight();
        float scaleX = super.getScaleX();
        float scaleY = super.getScaleY();
        float originX = super.getOriginX();
        float originY = super.getOriginY();
        float rotation = super.getRotation();

        {
            if (urlImgTexture != null) {
                int picW = urlImgTexture.getWidth();
                int picH = urlImgTexture.getHeight();
                isNeedShowShadow = true;
                // Example: for a 300x200 actor and a 100x200 picture, scaleY is 1 and scaleX is 3,
                // so scale is 1, the width is min(100, 300) = 100 and urlPicX is x + 100, which
                // centers it. The height always fills the actor, so a 600x200 picture gets scale
                // 0.5 and a width of 300 while its height stays 200.
                urlImgScaleY = height / picH;
                urlImgScaleX = width / picW;

                float scale = Math.min(urlImgScaleY, urlImgScaleX);
                urlPicX = x + Math.abs((width - scale * picW)) / 2;
                urlPicY = y;
                urlPicWidth = Math.min(picW * scale, width);
                urlPicHeight = height;
                srcX = 0;
                srcY = 0;
                srcWidth = picW;
                srcHeight = picH;

                // Set true just above, so the shadow is drawn under the picture whenever its
                // texture loaded.
                if (isNeedShowShadow) {
                    if (defaultIMGTexture != null) {
                        batch.draw((Texture) defaultIMGTexture,// texture
                                x, y,// x,y
                                originX, originY,// originX,originY
                                width, height,// width,height
                                scaleX, scaleY,// scaleX,scaleY
                                rotation,// rotation
                                0, 0,// srcX,srcY
                                defaultIMGTexture.getWidth(), defaultIMGTexture.getHeight(),// srcWidth,srcHeight
                                false,// flipX
                                false);// flipY
                    }
                }

                batch.draw((Texture) urlImgTexture,// texture
                        urlPicX, urlPicY,// x,y
                        originX, originY,// originX,originY
                        urlPicWidth, urlPicHeight,// width,height
                        scaleX, scaleY,// scaleX,scaleY
                        rotation,// rotation
                        srcX, srcY,// srcX,srcY
                        srcWidth, srcHeight,// srcWidth,srcHeight
                        false,// flipX
                        false);// flipY

            } else {

                // Placeholder looked up through the cache on every frame until a picture arrives.
                Texture tx = TextureCache.getInstance().load("image/default_snap.png");
                if (tx != null) {

                    batch.draw((Texture) tx,// texture
                            x, y,// x,y
                            originX, originY,// originX,originY
                            width, height,// width,height
                            scaleX, scaleY,// scaleX,scaleY
                            rotation,// rotation
                            0, 0,// srcX,srcY
                            tx.getWidth(), tx.getHeight(),// srcWidth,srcHeight
                            false,// flipX
                            false);// flipY

                }

            }
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        clearImg();
    }

    @Override
    public synchronized void beginFetchImg() {
        // data must be set first; a request starts only when the path is present and no picture is
        // held, and isFetchImging is marked right after handing the request to ImageWorker.
        String imgUrl = data.getFilePath();
        if (imgUrl != null && urlImgTexture == null) {
            ImageWorker.getInstance().start(ImageWorker.ImageType.local_img_file, imgUrl, this);
            isFetchImging = true;
        }
    }

    public boolean isAlreadyFetchImg() {
        return urlImgTexture != null && isFetchImging;
    }

    public void setAlreadyFetchImg(boolean isAlreadyFetchImg) {
        this.isFetchImging = isAlreadyFetchImg;
    }

    @Override
    public void act(float delta) {
        // Actions only advance while visible, so hidden tiles pause their animations.
        if (isVisible()) {
            super.act(delta);
        }
    }

    public float getUrlPicWidth() {
        return urlPicWidth;
    }

    public void setUrlPicWidth(float urlPicWidth) {
        this.urlPicWidth = urlPicWidth;
    }

    public float getUrlPicHeight() {
        return urlPicHeight;
    }

    public void setUrlPicHeight(float urlPicHeight) {
        this.urlPicHeight = urlPicHeight;
    }
}
