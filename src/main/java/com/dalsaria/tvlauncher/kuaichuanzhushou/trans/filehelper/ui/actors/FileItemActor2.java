/*
 * Draws one file tile: a preview thumbnail or a per-type default icon, an enlarged focus frame,
 * and the file name, which scrolls as a marquee when it is too wide. setData picks the default
 * icon and the ImageWorker image type from the file type; beginFetchImg then asks ImageWorker for
 * a preview, which arrives through onBack. draw replaces FocusActor's and calls drawImg then
 * drawText, so FocusActor's focus and unfocus backgrounds are not painted. The preview lives in
 * TextureCache under the MD5 of imgUrl, and clearImg and dispose remove it by that key.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.ImageWorker;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;

public class FileItemActor2 extends FocusActor implements UrlImgCallBack {

    /**
     * Null until setData handles a known file type; beginFetchImg does nothing while it is null.
     */
    private ImageWorker.ImageType imgType;
    private String imgUrl, defautIconStr;
    private Texture urlImgTexture, defaultIconTexture;
    private BitmapFont font;
    private float initPosX;
    private final float initAlpha = 1f;

    private FileEntity data = null;

    /**
     * True from beginFetchImg until onBack or clearImg.
     */
    private boolean isFetchImging;

    /**
     * stringbuilder holds the file name the marquee reads from; tempText is a reused per-frame
     * buffer for the clipped text, so drawText allocates it only once.
     */
    private StringBuilder tempText, stringbuilder ;
    /**
     * Index in stringbuilder where the visible marquee slice begins.
     */
    private int start;

    /**
     * Time in milliseconds of the last marquee step.
     */
    private long lastTime;

    public FileItemActor2() {
        super();
        stringbuilder=new StringBuilder();
        start=0;
        lastTime = System.currentTimeMillis();
        init();
    }


    private void init() {
        // Starts fully opaque; draw hands this color to the batch, so it tints every texture the
        // tile draws.
        setColor(1f, 1f, 1f, initAlpha);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            // The actor color, alpha included, tints the textures in drawImg; drawText sets its
            // own white font color.
            batch.setColor(getColor());
            drawImg(batch);
            drawText(batch);
        }
    }

    public float getInitPosX() {
        return initPosX;
    }

    public void setInitPosX(float initPosX) {
        this.initPosX = initPosX;
    }

    /**
     * A null entity sets data to null and returns before the URL or icon change, so the previous
     * textures stay. The name is appended to stringbuilder rather than replacing its contents.
     */
    public void setData(FileEntity fileEntity) {
        this.data = fileEntity;

        if (data != null) {
            stringbuilder.append(data.getName());
        } else {
            return;
        }

        // The file path is the source ImageWorker loads the preview from.
        setImgUrl(data.getFilePath());
        String defaultIconPath = null;
        FileEntity.FileType type = data.getfType();
        switch (type) {
            case mp3:
                defaultIconPath = "image/file_type_mp3.png";
                imgType = ImageWorker.ImageType.none;
                break;
            case wps_word:
                defaultIconPath = "image/documents_icon_doc.png";
                imgType = ImageWorker.ImageType.none;
                break;
            case wps_excel:
                defaultIconPath = "image/documents_icon_xls.png";
                imgType = ImageWorker.ImageType.none;
                break;
            case wps_ppt:
                defaultIconPath = "image/documents_icon_ppt.png";
                imgType = ImageWorker.ImageType.none;
                break;
            case wps_pdf:
                defaultIconPath = "image/documents_icon_pdf.png";
                imgType = ImageWorker.ImageType.none;
                break;
            case txt:
                defaultIconPath = "image/file_type_txt.png";
                imgType = ImageWorker.ImageType.none;
                break;
            case video:
                defaultIconPath = "image/file_type_video.png";
                imgType = ImageWorker.ImageType.local_video;
                break;
            case img:
                defaultIconPath = "image/file_type_normal.png";
                imgType = ImageWorker.ImageType.local_img;
                break;
            case apk:
                defaultIconPath = "image/file_type_apk.png";
                imgType = ImageWorker.ImageType.local_apk;
                break;
            case none:
                defaultIconPath = "image/file_type_normal.png";
                imgType = ImageWorker.ImageType.none;
                break;
            // Any other type leaves defaultIconPath null, so setDefaultIconStr keeps the previous
            // icon, and imgType keeps its earlier value.
            default:
                break;
        }

        setDefaultIconStr(defaultIconPath);
    }


    /**
     * The font is built only on the first call; later calls are ignored until clearFont sets it
     * back to null. The text goes through StringUtils.removerepeatedchar before Art.generateFont
     * builds the font at the given size.
     */
    public void setFontByText(String text, int size) {
        if (font == null) {
            String characters = StringUtils.getInstance().removerepeatedchar(text);
            font = Art.generateFont(characters, size);
        }
    }

    public FileEntity getData() {
        return data;
    }

    public boolean isAlreadyFetchImg() {
        return isFetchImging;
    }


    /**
     * Drops the loaded preview from TextureCache and resets the fetch flag so a later
     * beginFetchImg loads it again; does nothing when no preview is loaded.
     */
    public synchronized void clearImg() {
        if (urlImgTexture != null) {
            TextureCache.getInstance().remove(StringUtils.getInstance().md5(imgUrl));
            urlImgTexture = null;
            isFetchImging = false;
        }
    }

    @Override
    public void onBack(Texture t) {
        isFetchImging = false;
        this.urlImgTexture = t;
        urlImgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Releases FocusActor's textures first, then the preview's cache entry and the font.
     */
    public void dispose() {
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


    public synchronized void beginFetchImg() {
        // Skips when a preview is already loaded, when there is no URL, or when setData has not
        // set a type.
        if (urlImgTexture == null && imgUrl != null && imgType != null) {
            ImageWorker.getInstance().start(imgType,imgUrl, this);
            isFetchImging = true;
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Loads the icon by asset path through TextureCache; a null name leaves the current icon in
     * place.
     */
    public void setDefaultIconStr(String name) {
        if (name != null) {
            defautIconStr = name;
            defaultIconTexture = TextureCache.getInstance().load(name);
            if (defaultIconTexture != null) {
                defaultIconTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    private void drawImg(Batch batch) {
        final float width = getWidth();
        final float height = getHeight();
        final float scaleX = getScaleX();
        final float scaleY = getScaleY();
        final float rotation = getRotation();
        // The image box is a fixed 312x176, centered horizontally with its top edge 40 below the
        // actor's top. With width 400 and height 300: x = getX() + 44, y = getY() + 300 - 176 - 40
        // = getY() + 84.
        float imgW=312f,imgH=176f;

        float x = getX()+(width-imgW)/2f;
        float y = getY()+height - imgH - 40f;
        final float ox = getOriginX();
        final float oy = getOriginY();

        Texture t;

        // With a preview loaded, a background image is drawn first and the preview over it.
        if (urlImgTexture != null) {
            t = TextureCache.getInstance().load("image/default_.png");
            if (t != null) {
                batch.draw(t, x, y,
                        ox, oy,
                        imgW, imgH, scaleX, scaleY, rotation,
                        0, 0, t.getWidth(), t.getHeight(),
                        false, false);
            }


            // apk icons are square, so they are drawn narrower and centered
            int diff=0;
            if(imgType == ImageWorker.ImageType.local_apk){
                // (312 - 176) / 2 = 68, the offset that centers the 176-wide image in the 312-wide
                // box.
                diff=68;
            }

            batch.draw(urlImgTexture, x+diff, y,
                    ox, oy,
                    imgType == ImageWorker.ImageType.local_apk ? 176f : imgW, imgH, scaleX, scaleY, rotation,
                    0, 0, urlImgTexture.getWidth(), urlImgTexture.getHeight(),
                    false, false);

            // For videos the type icon is drawn over the thumbnail at the full box size.
            if (imgType == ImageWorker.ImageType.local_video && defaultIconTexture != null) {
                batch.draw(defaultIconTexture, x, y,
                        ox, oy,
                        imgW, imgH, scaleX, scaleY, rotation,
                        0, 0, defaultIconTexture.getWidth(), defaultIconTexture.getHeight(),
                        false, false);
            }

        } else if (defaultIconTexture != null) {
            // Without a preview the default icon fills the box.
            batch.draw(defaultIconTexture, x, y,
                    ox, oy,
                    imgW, imgH, scaleX, scaleY, rotation,
                    0, 0, defaultIconTexture.getWidth(), defaultIconTexture.getHeight(),
                    false, false);
        }

        if (isFocused()) {
            Texture focus = getFocusTexture();
            if (focus != null) {
                // The frame reaches 55 past each side (110 / 2) and 34 below the actor, while its
                // top edge stays level with the actor's top: y_focus + height_focus = getY() +
                // height.
                float wplus = 110f;
                float hplus = 34f;

                float x_focus = getX() - (wplus) / 2f;
                float y_focus = getY() - hplus;
                float width_focus = width + wplus;
                float height_focus = height + hplus;
                batch.draw(focus, x_focus, y_focus,
                        ox, oy,
                        width_focus, height_focus, scaleX, scaleY, rotation,
                        0, 0, focus.getWidth(), focus.getHeight(),
                        false, false);
            }
        }
    }


    private void drawText(Batch batch) {
        try {
            if (data != null && font != null) {
                float x = getX();
                float y = getY();
                float w = getWidth();
                float h = getHeight();
                final float scaleX = getScaleX();
                final float scaleY = getScaleY();

                font.setColor(Color.WHITE);

                font.setScale(scaleX, scaleY);

                BitmapFont.TextBounds bounds = font.getBounds(data.getName());

                // The name box is 300 wide and 20 high, scaled with the actor.
                float textViewWidth = 300f * scaleX;
                float textViewHeight = 20f * scaleY;

                // Shifts left by half the extra width scaling adds, then centers the box in the
                // scaled width. At scale 1 and width 400, x = getX() + 50; with text height 16, y
                // = getY() + 20 - 2 + 16 = getY() + 34.
                x = x - (w * scaleX - w) / 2f + (w * scaleX - textViewWidth) / 2f;
                y = y - (h * scaleY - h) / 2f + textViewHeight - (textViewHeight - bounds.height) / 2f + bounds.height;

                StringBuilder text;

                // Names wider than the box are clipped and scrolled; narrower ones are drawn
                // whole.
                if (textViewWidth < bounds.width) {

                    // Width reserved for the ".." suffix, plus 10 more units in the fits below.
                    float ellipseWidth=font.getBounds("..").width;

                    if(tempText!=null){
                        text=tempText;
                    }else {
                        text=new StringBuilder();
                        tempText=text;
                    }

                    text.setLength(0);

                    // If the box cannot even hold "..", text stays empty and no name is shown.
                    if (textViewWidth > ellipseWidth) {

                        // scroll the name by one character every 500 ms while focused
                        long cTime = System.currentTimeMillis();
                        if (cTime - lastTime >= 500) {
                            lastTime = cTime;
                            // start advances by one each step and wraps to 0 once it had reached
                            // the name length: for a 10-character name it runs 0 to 10, and the
                            // next step sets 0.
                            if (start++ >= stringbuilder.length()) {
                                start = 0;
                            }
                        }

                        // An unfocused tile always shows the name from its first character.
                        if(!isFocused()){
                            start=0;
                        }

                        int index;
                        int headGlyphs;

                        // Takes as many characters from start as fit in the box minus the suffix
                        // and 10 spare units.
                        index=font.computeVisibleGlyphs(stringbuilder,start,stringbuilder.length(),textViewWidth-ellipseWidth-10);
                        text.append(stringbuilder,start,start+index);

                        float drawingWidth=font.getBounds(text.toString()).width;

                        // Space left after the slice; when it exceeds the ".." width, the start of
                        // the name is appended after a space so the marquee loops.
                        float sub=textViewWidth-ellipseWidth-10-drawingWidth;

                        if(sub>ellipseWidth){
                            try {
                                headGlyphs=font.computeVisibleGlyphs(stringbuilder,0,stringbuilder.length(),sub);
                                text.append(" ");
                                text.append(stringbuilder,0,headGlyphs-2);
                            }catch (Exception e){

                            }
                        }

                        // ".." is added only when the slice starts at the first character or the
                        // tile is unfocused.
                        if(start==0||!isFocused()){
                            text.append("..");
                        }
                    }

                } else {
                    // The name fits, so it is centered in the box: a 200-wide name in the 300 box
                    // gives x += 50.
                    text=stringbuilder;
                    x += (textViewWidth - bounds.width) / 2f;
                }

                font.draw(batch, text, x, y);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only sets the flag; unlike FocusActor.onFocus it clears no actions and keeps the draw order.
     */
    public void onFocus(boolean focus) {
        setFocused(focus);
    }
}
