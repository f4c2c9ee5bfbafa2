package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * A wallpaper or screensaver picture. Server wallpapers are stored (id, category = the id of
 * their WallpaperTitleBean); tag tells the kind ("image", "image_live", "image_wx", "image_usb",
 * "image_file", "function" ...). The other fields describe entries the screens build themselves:
 * a local drawable (localId, localFoucsId when focused), a corner text, the screen a "function"
 * entry opens, the picture set of a live wallpaper, and the WeChat code/message id of a picture
 * sent from a phone.
 */
@Table
public class WallpaperBean implements Serializable {
    @Column(primaryKey = true)
    public String id;

    @Column
    public String downloadUrl;

    @Column
    public String thumbLargeUrl;

    @Column
    public String category;

    @Column
    public String tag;

    public String code;

    public String mid;

    public int localId;

    public int localFoucsId;

    public String localSubscriptText;

    public Class<?> goActivityClass;

    public WallpaperLive.LiveSet liveSet;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public Class<?> getGoActivityClass() {
        return goActivityClass;
    }
}
