/*
 * Plain data holder for an app recommendation result, with a category name and two lists of app
 * entries. Each entry carries display, download and package fields plus mutable download progress
 * and status. AppDemo is a non-static inner class, so creating one needs an enclosing RecommendApp
 * instance.
 */
package com.dalsaria.tvlauncher.dialog;

import com.dalvino.downloader.entities.DownloadStatus;

import java.util.List;

/**
 * app推荐实体
 */
public class RecommendApp {

    public String cname;
    /**
     * 结果
     */
    public List<AppDemo> recommend;
    /**
     * app列表
     */
    public List<AppDemo> list;

    public void setRecommend(List<AppDemo> recommend) {
        this.recommend = recommend;
    }

    public void setList(List<AppDemo> list) {
        this.list = list;
    }

    public class AppDemo {
        /**
         * 应用id
         */
        public String id;
        /**
         * 应用名称
         */
        public String apptitle;
        /**
         * 应用简介
         */
        public String memo;
        /**
         * 应用ico
         */
        public String appico;
        /**
         * 下载链接
         */
        public String downurl;
        /**
         * 返回链接1
         */
        public String reurl;
        /**
         * 返回链接2
         */
        public String reurl2;
        /**
         * 应用包名
         */
        public String packname;
        /**
         * md5
         */
        public String md5v;
        /**
         * 所做分类
         */
        public String cid;
        /**
         * Per-entry download state kept next to the server fields, so the list can show each app's
         * progress.
         */
        public int progress;
        public String param1;
        public String appTitleBackup;
        public DownloadStatus downloadStatus;
    }
}
