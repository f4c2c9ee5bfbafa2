/*
 * Draws one uploaded file as a tile, stretching either a loaded thumbnail or a type-specific
 * default icon over the whole view. setEntity picks the default icon and the thumbnail kind from
 * the file type and asks ThumbnailImageWorker to load a thumbnail. The worker later calls
 * onLoadThumbnaiEnd from a pool thread, which stores the bitmap and schedules a redraw. APK tiles
 * draw nothing of their own here and never request a thumbnail.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.Tile;
import com.dalsaria.tvlauncher.util.BitmapUtil;

public class UploadFileIconTile  extends Tile {
    private UploadFileEntity entity;// which file this icon represents
    private Bitmap icon;
    private int iconId =R.drawable.file_type_normal;
    private ThumbnailImageWorker.ImageType imgType;

    /**
     * Reused on each draw so that no Rect is allocated per frame.
     */
    private Rect dst =new  Rect();
    public UploadFileIconTile(Context context) {
        super(context);
    }
    @Override
    public void focusChanged(boolean focus) {
        super.focusChanged(focus);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // For APK files nothing beyond the base Tile is drawn.
        if(imgType !=  ThumbnailImageWorker.ImageType.local_apk){
            int width=super.getWidth();
            int height=super.getHeight();
            dst.left =0;
            dst.right =width;
            dst.top =0;
            dst.bottom =height;
            if(icon != null){
                // A null source rect draws the whole bitmap, scaled to the full view size without
                // keeping its aspect ratio.
                c.drawBitmap(icon,null, dst,null);
            }else{
                Bitmap defaultIcon = BitmapUtil.getBitmapFromId(getContext(), iconId);
                if(defaultIcon != null)
                    c.drawBitmap(defaultIcon,null, dst,null);
            }

        }
    }

    /**
     * @return the entity
     */
    public UploadFileEntity getEntity() {
        return entity;
    }

    /**
     * @param applicationInfo the entity to set
     */
    public void setEntity( UploadFileEntity applicationInfo) {
        this.entity = applicationInfo;
        UploadFileEntity.FileType type =entity.getfType();
        switch (type) {
            case txt:
                iconId=  R.drawable.file_type_txt;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            case mp3:
                iconId=  R.drawable.file_type_mp3;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            case video:
                iconId=  R.drawable.file_type_video;
                imgType = ThumbnailImageWorker.ImageType.local_video;
                break;
            case img:
                iconId=  R.drawable.file_type_normal;
                imgType = ThumbnailImageWorker.ImageType.local_img;
                break;
            case apk:
                iconId=  R.drawable.file_type_apk;
                imgType = ThumbnailImageWorker.ImageType.local_apk;
                break;
            case none:
                iconId= R.drawable.file_type_normal;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            case wps_word:
                iconId= R.drawable.documents_icon_doc;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            case wps_excel:
                iconId= R.drawable.documents_icon_xls;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            case wps_ppt:
                iconId= R.drawable.documents_icon_ppt;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            case wps_pdf:
                iconId= R.drawable.documents_icon_pdf;
                imgType = ThumbnailImageWorker.ImageType.none;
                break;
            // An unlisted type keeps the icon and thumbnail kind from the previous entity, or the
            // initial defaults on first use.
            default:
                break;
        }

        if( entity.getFilePath() != null
                && imgType != ThumbnailImageWorker.ImageType.local_apk){
            // Types mapped to none are queued too, but the worker task does nothing for them.
            ThumbnailImageWorker.getInstance().start(imgType, entity.getFilePath(), this);
        }
    }
    /**
     * 图标加载完成
     * @param bmp
     */
    public void onLoadThumbnaiEnd(Bitmap bmp) {
        icon=bmp;
        // Uses postInvalidate rather than invalidate, because the worker calls this method from
        // its pool thread.
        postInvalidate();
    }
}
