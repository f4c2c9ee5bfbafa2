/*
 * Serializable description of one creative image wallpaper: local ids, a corner-badge image, and
 * URLs for the thumbnail, full image, large preview and its thumbnail. Each size comes with a
 * width and a height kept as strings, plus an activity class to open.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;

/**
 * 创意图片壁纸属性封装的类
 */
public class Wallpaper implements Serializable{

    public int localId;
    public int localSubscriptId;
    public String subscript;//角标图片地址
    public String title;
    public String thumbnailWidth;
    public String thumbnailHeight;
    public String thumbnailUrl;
    public String imageWidth;
    public String imageHeight;
    public String downloadUrl;
    public String thumbLargeUrl;//大图的预览地址
    public String thumbLargeWidth;
    public String thumbLargeHeight;
    public String thumbLargeTnUrl;
    public String thumbLargeTnWidth;
    public String thumbLargeTnHeight;
    public Class goActivityClass;
}
