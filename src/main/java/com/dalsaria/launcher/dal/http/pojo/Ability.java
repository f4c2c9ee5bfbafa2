package com.dalsaria.launcher.dal.http.pojo;

import java.util.List;

/**
 * The content of an "open ability" page that another app publishes (as JSON) for the first
 * screen: a background and the items shown on it.
 */
public class Ability {
    private String bgUrl;
    private List<Item> items;

    public String getBgUrl() {
        return bgUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String title;
        private String subTitle;
        private String describe;
        private String picUrl;
        private String titlePicUrl;
        private String videoUrl;
        private String packageName;
        private JumpConfig jumpConfig;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitlePicUrl() {
            return titlePicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }
    }

    /**
     * Where a click on an item leads: a URI scheme opened in the publishing app, else a route.
     */
    public static class JumpConfig {
        private String scheme;
        private RouterInfo routerInfo;

        public String getScheme() {
            return scheme;
        }

        public RouterInfo getRouterInfo() {
            return routerInfo;
        }
    }
}
