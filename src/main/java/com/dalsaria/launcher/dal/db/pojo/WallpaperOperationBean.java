package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * A wallpaper the server puts forward (operated), by the wallpaper's id.
 */
@Table
public class WallpaperOperationBean {
    @Column(primaryKey = true)
    String id;

    @Column
    String category;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
