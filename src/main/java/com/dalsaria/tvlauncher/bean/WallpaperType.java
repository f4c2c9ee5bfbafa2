/*
 * Holds one wallpaper category's title, img and url strings.
 */
package com.dalsaria.tvlauncher.bean;

/**
 * 创意图片壁纸的类别的封装的类
 */
public class WallpaperType {
    public String title;
    public String img;
    public String url;
}
