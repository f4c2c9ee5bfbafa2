/*
 * Draws one file entry as a tile. setData picks a type icon and, for apk, image and video files,
 * marks the item for a thumbnail fetch. beginFetchImg hands the path and image type to ImageWorker
 * with this actor as the callback, and onBack stores the returned texture. draw paints the
 * inherited content, then either the thumbnail over a backdrop, with the video icon overlaid for
 * videos, or the type icon alone. The thumbnail is removed from TextureCache under the md5 of the
 * path, and the label font is built once and freed by clearFont or dispose.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity.FileType;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.ImageWorker;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.ImageWorker.ImageType;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;

public class FileItemActor extends FocusActor implements UrlImgCallBack {

    private Texture urlImgTexture;
    private FileEntity data = null;
    /**
     * Set while a request is outstanding; onBack clears it.
     */
    private boolean isFetchImging;
    /**
     * Set by setData only for types that have a thumbnail; beginFetchImg does nothing while it is
     * false.
     */
    private boolean isNeedFetchImg;

    private float initPosX;
    private final float initAlpha = 1;
    private String defautIconStr;
    private BitmapFont font;
    private Texture defaultIconTexture;
    private ImageType imgType;
    private String imgUrl;

    public FileItemActor() {
        super();
        init();
    }

    private void init() {
        // Starts as opaque white so the batch color does not tint the tile.
        setColor(1, 1, 1, initAlpha);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            batch.setColor(getColor());
            super.draw(batch, parentAlpha);
            drawThumbs(batch);
        }
    }

    public float getInitPosX() {
        return initPosX;
    }

    public void setInitPosX(float initPosX) {
        this.initPosX = initPosX;
    }

    public void setData(FileEntity fileEntity) {
        // fileEntity must be non-null because its path is read at once. The old thumbnail texture
        // is not cleared here, so call clearImg before reusing the actor for another file, or
        // beginFetchImg will keep the old image.
        this.data = fileEntity;
        setImgUrl(data.getFilePath());
        String defaultIconPath = null;
        FileType type = data.getfType();
        isNeedFetchImg = false;
        switch (type) {
            case apk:
                defaultIconPath = "image/file_type_apk.png";
                imgType = ImageType.local_apk;
                // isNeedFetchImg is cleared before the switch and set to true only for thumbnail
                // types. The default branch keeps the previous imgType.
                isNeedFetchImg = true;
                break;
            case img:
                defaultIconPath = "image/file_type_normal.png";
                imgType = ImageType.local_img;
                isNeedFetchImg = true;
                break;
            case video:
                defaultIconPath = "image/file_type_video.png";
                imgType = ImageType.local_video;
                isNeedFetchImg = true;
                break;
            case mp3:
                defaultIconPath = "image/file_type_mp3.png";
                imgType = ImageType.none;
                break;
            case none:
                defaultIconPath = "image/file_type_normal.png";
                imgType = ImageType.none;
                break;
            case txt:
                defaultIconPath = "image/file_type_txt.png";
                imgType = ImageType.none;
                break;
            case wps_word:
                defaultIconPath = "image/documents_icon_doc.png";
                imgType = ImageType.none;
                break;
            case wps_excel:
                defaultIconPath = "image/documents_icon_xls.png";
                imgType = ImageType.none;
                break;
            case wps_ppt:
                defaultIconPath = "image/documents_icon_ppt.png";
                imgType = ImageType.none;
                break;
            case wps_pdf:
                defaultIconPath = "image/documents_icon_pdf.png";
                imgType = ImageType.none;
                break;

            default:
                break;
        }
        // Loads the icon now; in the default branch defaultIconPath stays null, so the previous
        // icon is kept.
        this.setDefaultIconStr(defaultIconPath);
    }

    /**
     * 设置局部绘制字体类型及大小
     *
     * @param text
     * @param size
     */
    public void setFontByText(String text, int size) {
        // The font is built once from the first text's distinct characters; later calls with other
        // text reuse it until clearFont or dispose sets it back to null.
        if (font == null) {
            String chars = StringUtils.getInstance().removerepeatedchar(text);
            font = Art.generateFont(chars, size);
        }
    }


    public FileEntity getData() {
        return data;
    }

    /**
     * Reports a request in flight, not a finished load, because onBack resets the flag.
     */
    public boolean isAlreadyFetchImg() {
        return isFetchImging;
    }

    public synchronized void clearImg() {
        if (urlImgTexture != null) {
            // The cache key is the md5 of imgUrl, while the type icons are loaded under their
            // plain names.
            TextureCache.getInstance().remove(StringUtils.getInstance().md5(imgUrl));
            urlImgTexture = null;
            isFetchImging = false;
        }
    }

    @Override
    public void onBack(Texture texture) {
        // Stores even a null result, which leaves the type icon showing; thumbnails use Nearest
        // filtering.
        isFetchImging = false;
        this.urlImgTexture = texture;
        if (this.urlImgTexture != null) {
            this.urlImgTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        }
    }

    @Override
    public void dispose() {
        // Releases the inherited resources first, then the thumbnail and the font; isFetchImging
        // is left unchanged.
        super.dispose();
        if (urlImgTexture != null) {
            TextureCache.getInstance().remove(StringUtils.getInstance().md5(imgUrl));
            urlImgTexture = null;
        }
        if (font != null) {
            font.dispose();
            font = null;
        }
    }

    public synchronized void clearFont() {
        if (font != null) {
            font.dispose();
            font = null;
        }
    }

    @Override
    public synchronized void beginFetchImg() {
        // Skips when setData chose no thumbnail type or a texture is already held; the null checks
        // cover an actor whose url or type was never set.
        if (isNeedFetchImg && urlImgTexture == null) {
            if (imgUrl != null && imgType != null) {
                ImageWorker.getInstance().start(imgType, imgUrl, this);
                isFetchImging = true;
            }
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDefaultIconStr(String name) {
        if (name != null) {
            this.defautIconStr = name;
            defaultIconTexture = TextureCache.getInstance().load(name);
            if (defaultIconTexture != null)
                defaultIconTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }


    private void drawThumbs(Batch batch) {
        float width = this.getWidth();
        float height = this.getHeight();
        float scaleX = this.getScaleX();
        float scaleY = this.getScaleY();
        float rotation = this.getRotation();
        float x = this.getX();
        float y = this.getY();
        float originX = this.getOriginX();
        float originY = this.getOriginY();
        if (urlImgTexture != null) {
            // The backdrop under the thumbnail is looked up through the cache on every frame.
            Texture bgTexture = TextureCache.getInstance().load("image/default_.png");
            if (bgTexture != null) {
                batch.draw(bgTexture, // texture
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
            // Apk icons go into a fixed 176-wide column shifted 68 right of the tile's x, whatever
            // the actor's width, while the height still fills the tile; for a tile at x 0 the icon
            // spans 68 to 244.
            if (imgType == ImageType.local_apk) {
                x += 68;
                width = 176;
            }
            batch.draw(urlImgTexture, // texture
                    x, y,// x,y
                    originX, originY,// originX,originY
                    width, height,// width,height
                    scaleX, scaleY,// scaleX,scaleY
                    rotation,// rotation
                    0, 0,// srcX,srcY
                    urlImgTexture.getWidth(), urlImgTexture.getHeight(),// srcWidth,srcHeight
                    false,// flipX
                    false);// flipY
            // For videos the type icon covers the full tile rectangle over the frame, since only
            // the apk branch changes x and width.
            if (imgType == ImageType.local_video) {
                if (defaultIconTexture != null) {

                    batch.draw(defaultIconTexture, // texture
                            x, y,// x,y
                            originX, originY,// originX,originY
                            width, height,// width,height
                            scaleX, scaleY,// scaleX,scaleY
                            rotation,// rotation
                            0, 0,// srcX,srcY
                            defaultIconTexture.getWidth(), defaultIconTexture.getHeight(),// srcWidth,srcHeight
                            false,// flipX
                            false);// flipY
                }
            }

        } else if (defaultIconTexture != null) {
            batch.draw(defaultIconTexture, // texture
                    x, y,// x,y
                    originX, originY,// originX,originY
                    width, height,// width,height
                    scaleX, scaleY,// scaleX,scaleY
                    rotation,// rotation
                    0, 0,// srcX,srcY
                    defaultIconTexture.getWidth(), defaultIconTexture.getHeight(),// srcWidth,srcHeight
                    false,// flipX
                    false);// flipY

        } else {
            // With neither texture, the icon is reloaded by name on each frame until the cache
            // returns one, and nothing is drawn on that frame.
            defaultIconTexture = TextureCache.getInstance().load(defautIconStr);
        }
    }

}
