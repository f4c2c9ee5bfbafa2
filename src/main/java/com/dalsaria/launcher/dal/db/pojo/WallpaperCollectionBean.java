package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * A collected (favourite) wallpaper, by the wallpaper's id.
 */
@Table
public class WallpaperCollectionBean {
    @Column(primaryKey = true)
    public String id;

    @Column
    String category;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
