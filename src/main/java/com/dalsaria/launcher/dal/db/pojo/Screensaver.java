package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * A picture of the screensaver, by its address (a URL or a local path).
 */
@Table
public class Screensaver {
    @Column(primaryKey = true)
    String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
