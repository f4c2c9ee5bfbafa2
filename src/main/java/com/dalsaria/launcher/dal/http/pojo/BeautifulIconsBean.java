package com.dalsaria.launcher.dal.http.pojo;

import java.util.List;

/**
 * The server's replacement icons: longicon is the icon's address for the package packname.
 */
public class BeautifulIconsBean {
    private List<BeautifulIcon> list;

    public List<BeautifulIcon> getList() {
        return list;
    }

    public static class BeautifulIcon {
        private String packname;
        private String longicon;

        public String getPackname() {
            return packname;
        }

        public String getLongicon() {
            return longicon;
        }
    }
}
