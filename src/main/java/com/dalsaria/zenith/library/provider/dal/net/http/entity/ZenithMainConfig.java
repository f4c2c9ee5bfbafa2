/*
 * Holds two background image references, for the home and exit screens, exposed through getters
 * named after the underscored fields.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * 首页背景图数据
 */

public class ZenithMainConfig implements Serializable{
    private String home_bg;
    private String exit_bg;

    public String getHome_bg() {
        return home_bg;
    }

    public String getExit_bg() {
        return exit_bg;
    }

    @Override
    public String toString() {
        return "ZenithMainConfig{" +
                "home_bg='" + home_bg + '\'' +
                ", exit_bg='" + exit_bg + '\'' +
                '}';
    }
}
