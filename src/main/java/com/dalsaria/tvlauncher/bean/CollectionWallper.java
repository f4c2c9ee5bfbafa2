/*
 * Serializable record of a saved wallpaper; path and fileName start empty rather than null.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;

/**
 * 收藏的动态壁纸的属性
 */
public class CollectionWallper implements Serializable {

    public String path = "";
    public String fileName = "";
    public boolean isMovieWallper;
}
