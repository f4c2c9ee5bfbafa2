package com.dalsaria.launcher.dal.db.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The live wallpapers the server offers: each set shows one of its pictures for each part of the
 * day (start_time..end_time, in seconds of the day). Pictures are kept as files named by md5.
 */
public class WallpaperLive {
    private int code;
    private List<LiveSet> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LiveSet> getList() {
        return list;
    }

    public static class LiveSet implements Serializable {
        private int id;
        private String pic;
        private String thumbnail;
        private List<LiveItem> items;

        /** Download state of the set's pictures: 1 none, 2 loading, 3 some, 4 resuming, 5 all. */
        public int status;

        public int localId;

        public String localSubscriptText;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public List<LiveItem> getItems() {
            return items;
        }

        public static class LiveItem implements Serializable {
            private String md5;
            private long size;
            private int start_time;
            private int end_time;
            private String downloadUrl;

            public String getMd5() {
                return md5;
            }

            public long getSize() {
                return size;
            }

            public int getStart_time() {
                return start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }
        }
    }
}
