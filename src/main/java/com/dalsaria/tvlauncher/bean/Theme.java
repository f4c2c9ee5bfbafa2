/*
 * Serializable theme description: focused-state icon URLs and a wallpaper URL, a list of apps to
 * show or download, a message and a refresh time kept as a string.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Theme implements Serializable {
    public ThemeIcon themeIcon;
    /**
     * Stays null when absent, since no default list is created.
     */
    public ArrayList<AppEntity> appEntities;
    public String themeMessage;
    public String refreshAtTime;


    public static class AppEntity implements Serializable {
        /**
         * Each entry carries a package name, a primary and two further download URLs, display and
         * click names, a category and an icon URL.
         */
        public String packageName;
        public String downloadUrl;
        public String reDownloadUrl1;
        public String reDownloadUrl2;
        public String name;
        public String clickName;
        public String cate;
        public String iconUrl;

    }

    public static class ThemeIcon implements Serializable {
        public boolean isHasThemeIcon;
        public String bottomLeftFocusedUrl;
        public String bottomItemFocusedUrl;
        public String topIndexFocusedUrl;
        public String weatherFocusedUrl;
        public String pushMessageFocusedUrl;
        public String movieWallpaperFocusedUrl;
        public String themeWallpaperUrl;
        public ArrayList<String> bottomLeftItemIconUrls;
    }
}
