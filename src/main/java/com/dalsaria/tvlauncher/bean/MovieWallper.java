/*
 * Serializable record of one dynamic wallpaper entry. Every field is a string, including id, sort
 * and pubdate, and toString prints all nine fields in declaration order.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;

/**
 * 动态壁纸
 */

public class MovieWallper implements Serializable {

    public String id;
    public String title;      //标题
    public String image;      //图片地址
    public String classname;  //类名
    public String url;        //连接地址
    public String sort;       //排序
    public String status;     //状态
    public String param1;
    public String pubdate;    //发布日期

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example title='null', because
        // string concatenation turns null into that word.
        return "MovieWallper{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", classname='" + classname + '\'' +
                ", url='" + url + '\'' +
                ", sort='" + sort + '\'' +
                ", status='" + status + '\'' +
                ", param1='" + param1 + '\'' +
                ", pubdate='" + pubdate + '\'' +
                '}';
    }
}
