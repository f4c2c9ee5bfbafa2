/*
 * Holds the payload of an app list report: a function name, set to "app_list" by the no-argument
 * constructor, and a list of ContentList entries describing items by position, id, name and two
 * int flags. DataReportUploader.reportHomeAppList serializes an instance to JSON and sends it
 * under the "desk_home_nav" topic.
 */
package com.dalsaria.launcher.statistics;

import java.io.Serializable;
import java.util.List;

public class AppListReportBean implements Serializable {

    private String function;
    private List<ContentList> content_list;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public List<ContentList> getContentList() {
        return content_list;
    }

    public void setContentList(List<ContentList> content_list) {
        this.content_list = content_list;
    }

    /**
     * The int flags is_app and is_install are stored exactly as passed; no range is checked.
     * toString exists for logging.
     */
    public static class ContentList implements Serializable {

        private int content_position;
        private String content_id;
        private int is_app;
        private int is_install;
        private String content_name;

        public ContentList() {
        }

        public ContentList(int content_position, String content_id, int is_app, int is_install, String content_name) {
            this.content_position = content_position;
            this.content_id = content_id;
            this.is_app = is_app;
            this.is_install = is_install;
            this.content_name = content_name;
        }

        @Override
        public String toString() {
            return "ContentList{" +
                    "content_position=" + content_position +
                    ", content_id='" + content_id + '\'' +
                    ", is_app=" + is_app +
                    ", is_install=" + is_install +
                    ", content_name='" + content_name + '\'' +
                    '}';
        }
    }

    /**
     * Sets the default function name, which setFunction can later replace.
     */
    public AppListReportBean() {
        function = "app_list";
    }

    @Override
    public String toString() {
        return "AppListReportBean{" +
                "function='" + function + '\'' +
                ", contentList=" + content_list +
                '}';
    }
}
