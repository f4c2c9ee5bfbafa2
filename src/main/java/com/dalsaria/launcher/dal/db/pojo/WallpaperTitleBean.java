package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * A wallpaper category (tab). id -1 and -2 are the local "wallpaper" and "favourites" tabs;
 * type "live" marks the live-wallpaper tab; url lists the category's wallpapers.
 */
@Table
public class WallpaperTitleBean {
    @Column(primaryKey = true)
    public int id;

    @Column
    public String title;

    @Column
    public String url;

    @Column
    public String type;

    /** "sp_iv_switch_open" when the category takes part in the automatic wallpaper. */
    @Column
    public String isSelect;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
